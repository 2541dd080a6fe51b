package np.com.softwel.projectquestionnaire;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

// Holds the RecyclerView adapters that collect and bind the rows of the questionnaire sections.
public class MainActivity extends AppCompatActivity {

    int requestCode;
    String proofFileName = "";
    int actionType;
    ContentValues contentValues;
    int currentIndex = 0;

    Runnable runnable;
    Runnable pendingRunnable;
    Runnable delayedRunnable;

    EditText projectNameEditText;
    Spinner institutionSpinner;
    public ArrayList<AuditModel> auditModel = new ArrayList<>();
    public ArrayList<RenumerationModel> renumerationModel = new ArrayList<>();
    public ArrayList<InsuranceModel> insuranceModel = new ArrayList<>();
    public ArrayList<RepairerDetailModel> repairerDetailModel = new ArrayList<>();
    public ArrayList<EconomicPostModel> economicPostModel = new ArrayList<>();

    RenumerationModel[] renumerationModels;



    /**
     * Adapter for editable repairer rows. Values are read back from its holders, not from items,
     * when collected.
     */
    public class Repairer_Detail_Adapter extends RecyclerView.Adapter<Repairer_Detail_Adapter.ViewHolder> {
        private LayoutInflater inflater;
        ArrayList<RepairerDetailModel> items;
        ArrayList<ViewHolder> viewHolders = new ArrayList<>();
        RepairerDetailModel[] models;

        public Repairer_Detail_Adapter(Context context, ArrayList<RepairerDetailModel> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        /**
         * Builds one model per item from the on-screen fields, not from items, so text typed into
         * the rows is what gets collected. Holder i is taken to show item i. That holds only while
         * onCreateViewHolder has run once per item in position order. With fewer holders than
         * items the loop throws IndexOutOfBoundsException. An empty items list yields an empty
         * array.
         */
        RepairerDetailModel[] collectRepairerDetails() {
            // Replaces the activity's list with a new empty one. The collected rows go only into
            // models and the returned array.
            repairerDetailModel = new ArrayList<>();
            models = new RepairerDetailModel[items.size()];

            for(int i=0; i< items.size(); i++) {

                RepairerDetailModel ARM = new RepairerDetailModel();
                // Every value is trimmed, so a field holding only spaces is stored as an empty
                // string.
                ARM.setSn(viewHolders.get(i).tv_sn.getText().toString().trim());
                ARM.setFull_name(viewHolders.get(i).et_full_name.getText().toString().trim());
                ARM.setPhone(viewHolders.get(i).et_phone_no.getText().toString().trim());
                ARM.setMonthly_salary(viewHolders.get(i).et_monthly_salary.getText().toString().trim());
                // Spinners are stored as the text of their selected entry. A spinner with no
                // entries has no selected item, and toString would then throw.
                ARM.setIstrained(viewHolders.get(i).spinnerTrained.getSelectedItem().toString().trim());
                ARM.setIssufficient(viewHolders.get(i).spinnerSufficient.getSelectedItem().toString().trim());
                models[i] = ARM;
            }

            return models;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            holder.tv_sn.setText(items.get(position).getSn());
            holder.et_full_name.setText(items.get(position).getFull_name());
            holder.et_phone_no.setText(items.get(position).getPhone());
            holder.et_monthly_salary.setText(items.get(position).getMonthly_salary());

            // There is no break, so if several entries equal the stored value the last one is
            // selected. If none matches, the spinner keeps its current selection, which on a
            // reused holder may come from an earlier row.
            for(int i=0; i<holder.spinnerTrained.getCount(); i++){
                if (holder.spinnerTrained.getItemAtPosition(i).equals(items.get(position).getIstrained())){
                    holder.spinnerTrained.setSelection(i);
                }
            }
            for(int i=0; i<holder.spinnerSufficient.getCount(); i++){
                if (holder.spinnerSufficient.getItemAtPosition(i).equals(items.get(position).getIssufficient())){
                    holder.spinnerSufficient.setSelection(i);
                }
            }

        }

        @Override
        public Repairer_Detail_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.custom_repairer_detail_layout, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            // Holders are appended as they are created and never removed. The collect method
            // indexes this list by item position.
            viewHolders.add(viewHolder);
            return viewHolder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_sn;
            private EditText et_full_name;
            private EditText et_phone_no;
            private EditText et_monthly_salary;
            Spinner spinnerTrained,spinnerSufficient;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_sn = (TextView) itemView.findViewById(R.id.tv_sn);
                et_full_name = (EditText) itemView.findViewById(R.id.et_full_name);
                et_phone_no = (EditText) itemView.findViewById(R.id.et_phone_no);
                et_monthly_salary = (EditText) itemView.findViewById(R.id.et_monthly_salary);
                spinnerTrained = (Spinner) itemView.findViewById(R.id.sp_istrained);
                spinnerSufficient = (Spinner) itemView.findViewById(R.id.sp_issufficient);
            }
        }
    }

    /**
     * Adapter for editable economic rows with free-text fields only, no spinners.
     */
    public class Economic_Post_Adapter extends RecyclerView.Adapter<Economic_Post_Adapter.ViewHolder> {
        private LayoutInflater inflater;
        ArrayList<EconomicPostModel> items;
        ArrayList<ViewHolder> viewHolders = new ArrayList<>();
        EconomicPostModel[] models;

        public Economic_Post_Adapter(Context context, ArrayList<EconomicPostModel> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        /**
         * Same rule as the repairer collection: holder i must exist and show item i, and the
         * activity's list is reset to empty while the rows are returned only as an array.
         */
        EconomicPostModel[] collectEconomicPosts() {
            economicPostModel = new ArrayList<>();
            models = new EconomicPostModel[items.size()];

            for(int i=0; i< items.size(); i++) {

                EconomicPostModel EPM = new EconomicPostModel();
                EPM.setSn(viewHolders.get(i).tv_sn.getText().toString().trim());
                EPM.setWater_tariff(viewHolders.get(i).et_water_tariff.getText().toString().trim());
                EPM.setIncome(viewHolders.get(i).et_income.getText().toString().trim());
                EPM.setHelp(viewHolders.get(i).et_help.getText().toString().trim());
                EPM.setExpense(viewHolders.get(i).et_expense.getText().toString().trim());
                models[i] = EPM;
            }

            return models;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            holder.tv_sn.setText(items.get(position).getSn());
            holder.et_water_tariff.setText(items.get(position).getWater_tariff());
            holder.et_income.setText(items.get(position).getIncome());
            holder.et_help.setText(items.get(position).getHelp());
            holder.et_expense.setText(items.get(position).getExpense());

        }

        @Override
        public Economic_Post_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.custom_economic_post_layout, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolders.add(viewHolder);
            return viewHolder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_sn;
            private EditText et_water_tariff;
            private EditText et_income;
            private EditText et_help;
            private EditText et_expense;


            public ViewHolder(View itemView) {
                super(itemView);
                tv_sn = (TextView) itemView.findViewById(R.id.tv_sn);
                et_water_tariff = (EditText) itemView.findViewById(R.id.et_water_tariff);
                et_income = (EditText) itemView.findViewById(R.id.et_income);
                et_help = (EditText) itemView.findViewById(R.id.et_help);
                et_expense = (EditText) itemView.findViewById(R.id.et_expense);

            }
        }
    }

    /**
     * Adapter for yes/no rows with an attachable proof image. Its click handler hands the row over
     * to the activity through shared fields.
     */
    public class Insurance_Adapter extends RecyclerView.Adapter<Insurance_Adapter.ViewHolder> {
        private LayoutInflater inflater;
        ArrayList<InsuranceModel> items;
        ArrayList<Insurance_Adapter.ViewHolder> viewHolders = new ArrayList<>();
        InsuranceModel[] models;

        public Insurance_Adapter(Context context, ArrayList<InsuranceModel> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        /**
         * Holder i must exist for each item i. Only the serial number and the selected answer are
         * collected; the proof name is not.
         */
        InsuranceModel[] collectInsurances() {
            insuranceModel = new ArrayList<>();
            models = new InsuranceModel[items.size()];

            for(int i=0; i< items.size(); i++) {

                InsuranceModel WSM = new InsuranceModel();
                WSM.setSn(viewHolders.get(i).tv_sn.getText().toString().trim());
                WSM.setAnswer(viewHolders.get(i).spinnerAnswer.getSelectedItem().toString().trim());
                models[i] = WSM;
            }

            return models;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.tv_sn.setText(items.get(position).getSn());
            // The proof file name travels on the image's content description, so the click handler
            // can read it back into proofFileName.
            holder.imageProof.setContentDescription(items.get(position).getProof());

            for(int i=0; i<holder.spinnerAnswer.getCount(); i++){
                if (holder.spinnerAnswer.getItemAtPosition(i).equals(items.get(position).getAnswer())){
                    holder.spinnerAnswer.setSelection(i);
                }
            }
            // getProof must not return null here, since equals is called on it. An empty name
            // skips decoding and leaves the image as it was.
            String imgName = items.get(position).getProof();
            if (!imgName.equals("")) {
                // The proof is looked up by name under "tempFolder" through the activity's
                // getFile.
                String pathToFile = getFile("tempFolder", imgName).toString();
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // Decodes at half width and half height, a quarter of the pixels. For example, a
                // 4000x3000 photo is loaded as 2000x1500.
                bitmapOptions.inSampleSize = 2;
                // decodeFile returns null when the file is missing or cannot be decoded. The image
                // is then left unchanged, which on a reused holder may be an earlier row's
                // picture.
                Bitmap bitmap = BitmapFactory.decodeFile(pathToFile, bitmapOptions);
                if (bitmap!=null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 0, bytes);
                    BitmapDrawable bmd = new BitmapDrawable(getResources(), bitmap);
                    holder.imageProof.setImageDrawable(bmd);
                }
            }

            // The listener keeps the position from bind time. The SuppressLint on the parameter
            // silences the lint warning about capturing it.
            holder.imageProof.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The project name must be non-empty and the institution spinner must not show
                    // "No--data" before any proof action. Otherwise only an alert is shown.
                    if (!projectNameEditText.getText().toString().trim().equals("") && !institutionSpinner.getSelectedItem().toString().equals("No--data")) {
                        // This reads the live spinner of the holder at the captured position, not
                        // the stored item. With "छैन" selected, open() is not called.
                        if (viewHolders.get(position).spinnerAnswer.getSelectedItem().toString().trim().equals("छैन")){
                            Alert("प्रमाण छ भने कृपया पहिले छ/छैन छान्नुहोस् |");
                        } else {
                            // contentValues, proofFileName and actionType are activity fields, and
                            // all three are set before open() is called.
                            contentValues = new ContentValues();
                            contentValues.put("sn", viewHolders.get(position).tv_sn.getText().toString().trim());
                            contentValues.put("answer", viewHolders.get(position).spinnerAnswer.getSelectedItem().toString().trim());
                            proofFileName = viewHolders.get(position).imageProof.getContentDescription().toString().trim();
                            // Each adapter sets its own actionType before open(): Audit 4,
                            // Renumeration 5, Insurance 6.
                            actionType = 6;
                            open();
                        }
                    } else {
                        Alert("कृपया पहिले योजनाको नाम र योजना कोड तान्नुहोस् |");
                    }
                }
            });
        }

        @Override
        public Insurance_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Insurance, Renumeration and Audit share this layout, so their holders all look up
            // tv_sn, sp_answer and iv_proof.
            View view = inflater.inflate(R.layout.custom_operation_method_state, parent, false);
            Insurance_Adapter.ViewHolder viewHolder = new Insurance_Adapter.ViewHolder(view);
            viewHolders.add(viewHolder);
            return viewHolder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_sn;
            Spinner spinnerAnswer;
            ImageView imageProof;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_sn = (TextView) itemView.findViewById(R.id.tv_sn);
                spinnerAnswer = (Spinner) itemView.findViewById(R.id.sp_answer);
                imageProof = (ImageView) itemView.findViewById(R.id.iv_proof);
            }
        }
    }

    /**
     * Same row behaviour as the insurance adapter. The difference is actionType 5 on a proof
     * click.
     */
    public class Renumeration_Adapter extends RecyclerView.Adapter<Renumeration_Adapter.ViewHolder> {
        private LayoutInflater inflater;
        ArrayList<RenumerationModel> items;
        ArrayList<Renumeration_Adapter.ViewHolder> viewHolders = new ArrayList<>();
        RenumerationModel[] models;

        public Renumeration_Adapter(Context context, ArrayList<RenumerationModel> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        /**
         * Holder i must exist for each item i. Only serial number and answer are collected.
         */
        RenumerationModel[] collectRenumerations() {
            renumerationModel = new ArrayList<>();
            models = new RenumerationModel[items.size()];

            for(int i=0; i< items.size(); i++) {

                RenumerationModel RM = new RenumerationModel();
                RM.setSn(viewHolders.get(i).tv_sn.getText().toString().trim());
                RM.setAnswer(viewHolders.get(i).spinnerAnswer.getSelectedItem().toString().trim());
                models[i] = RM;
            }

            return models;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Binding mirrors the insurance adapter: the proof name goes onto the content description,
         * the answer is matched in the spinner, and the image is decoded at half size when a name
         * is present.
         */
        @Override
        public void onBindViewHolder(Renumeration_Adapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.tv_sn.setText(items.get(position).getSn());
            holder.imageProof.setContentDescription(items.get(position).getProof());

            for(int i=0; i<holder.spinnerAnswer.getCount(); i++){
                if (holder.spinnerAnswer.getItemAtPosition(i).equals(items.get(position).getAnswer())){
                    holder.spinnerAnswer.setSelection(i);
                }
            }
            String imgName = items.get(position).getProof();
            if (!imgName.equals("")) {
                String pathToFile = getFile("tempFolder", imgName).toString();
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                bitmapOptions.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(pathToFile, bitmapOptions);
                if (bitmap!=null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 0, bytes);
                    BitmapDrawable bmd = new BitmapDrawable(getResources(), bitmap);
                    holder.imageProof.setImageDrawable(bmd);
                }
            }

            holder.imageProof.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!projectNameEditText.getText().toString().trim().equals("") && !institutionSpinner.getSelectedItem().toString().equals("No--data")) {
                        // With "छैन" selected on this row's spinner, only the alert is shown and
                        // open() is not called.
                        if (viewHolders.get(position).spinnerAnswer.getSelectedItem().toString().trim().equals("छैन")){
                            Alert("प्रमाण छ भने कृपया पहिले छ/छैन छान्नुहोस् |");
                        } else {
                            contentValues = new ContentValues();
                            contentValues.put("sn", viewHolders.get(position).tv_sn.getText().toString().trim());
                            contentValues.put("answer", viewHolders.get(position).spinnerAnswer.getSelectedItem().toString().trim());
                            proofFileName = viewHolders.get(position).imageProof.getContentDescription().toString().trim();
                            // 5 is this adapter's actionType value.
                            actionType = 5;
                            open();
                        }
                    } else {
                        Alert("कृपया पहिले योजनाको नाम र योजना कोड तान्नुहोस् |");
                    }
                }
            });

        }

        @Override
        public Renumeration_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.custom_operation_method_state, parent, false);
            Renumeration_Adapter.ViewHolder viewHolder = new Renumeration_Adapter.ViewHolder(view);
            viewHolders.add(viewHolder);
            return viewHolder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_sn;
            Spinner spinnerAnswer;
            ImageView imageProof;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_sn = (TextView) itemView.findViewById(R.id.tv_sn);
                spinnerAnswer = (Spinner) itemView.findViewById(R.id.sp_answer);
                imageProof = (ImageView) itemView.findViewById(R.id.iv_proof);
            }
        }
    }

    /**
     * Same row behaviour as the insurance adapter. The difference is actionType 4 on a proof
     * click.
     */
    public class Audit_Adapter extends RecyclerView.Adapter<Audit_Adapter.ViewHolder> {
        private LayoutInflater inflater;
        ArrayList<AuditModel> items;
        ArrayList<ViewHolder> viewHolders = new ArrayList<>();
        AuditModel[] models;

        public Audit_Adapter(Context context, ArrayList<AuditModel> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        /**
         * Holder i must exist for each item i. Only serial number and answer are collected.
         */
        AuditModel[] collectAudits() {
            auditModel = new ArrayList<>();
            models = new AuditModel[items.size()];

            for(int i=0; i< items.size(); i++) {

                AuditModel WSM = new AuditModel();
                WSM.setSn(viewHolders.get(i).tv_sn.getText().toString().trim());
                WSM.setAnswer(viewHolders.get(i).spinnerAnswer.getSelectedItem().toString().trim());
                models[i] = WSM;
            }

            return models;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Binding mirrors the insurance adapter, including the half-size decode and leaving the
         * image unchanged when decoding returns null.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.tv_sn.setText(items.get(position).getSn());
            holder.imageProof.setContentDescription(items.get(position).getProof());

            for(int i=0; i<holder.spinnerAnswer.getCount(); i++){
                if (holder.spinnerAnswer.getItemAtPosition(i).equals(items.get(position).getAnswer())){
                    holder.spinnerAnswer.setSelection(i);
                }
            }
            String imgName = items.get(position).getProof();
            if (!imgName.equals("")) {
                String pathToFile = getFile("tempFolder", imgName).toString();
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                bitmapOptions.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(pathToFile, bitmapOptions);
                if (bitmap!=null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 0, bytes);
                    BitmapDrawable bmd = new BitmapDrawable(getResources(), bitmap);
                    holder.imageProof.setImageDrawable(bmd);
                }
            }

            holder.imageProof.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!projectNameEditText.getText().toString().trim().equals("") && !institutionSpinner.getSelectedItem().toString().equals("No--data")) {
                        // With "छैन" selected on this row's spinner, only the alert is shown and
                        // open() is not called.
                        if (viewHolders.get(position).spinnerAnswer.getSelectedItem().toString().trim().equals("छैन")){
                            Alert("प्रमाण छ भने कृपया पहिले छ/छैन छान्नुहोस् |");
                        } else {
                            contentValues = new ContentValues();
                            contentValues.put("sn", viewHolders.get(position).tv_sn.getText().toString().trim());
                            contentValues.put("answer", viewHolders.get(position).spinnerAnswer.getSelectedItem().toString().trim());
                            proofFileName = viewHolders.get(position).imageProof.getContentDescription().toString().trim();
                            // 4 is this adapter's actionType value.
                            actionType = 4;
                            open();
                        }
                    } else {
                        Alert("कृपया पहिले योजनाको नाम र योजना कोड तान्नुहोस् |");
                    }
                }
            });

        }

        @Override
        public Audit_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.custom_operation_method_state, parent, false);
            Audit_Adapter.ViewHolder viewHolder = new Audit_Adapter.ViewHolder(view);
            viewHolders.add(viewHolder);
            return viewHolder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_sn;
            Spinner spinnerAnswer;
            ImageView imageProof;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_sn = (TextView) itemView.findViewById(R.id.tv_sn);
                spinnerAnswer = (Spinner) itemView.findViewById(R.id.sp_answer);
                imageProof = (ImageView) itemView.findViewById(R.id.iv_proof);
            }
        }
    }

}
