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
import java.util.List;

/**
 * Hosts the edit screen. Its adapters pass a tapped proof row to open() through the shared fields
 * contentValues, proofName and actionCode, so those fields hold only the most recent tap.
 */
public class MainActivityEdit extends AppCompatActivity {

    Runnable loadRunnable;
    EditText project_name_et;
    int actionCode;
    Runnable backgroundTask;
    ContentValues contentValues;
    boolean refreshRequired;

    int counter = 0;
    String proofName = "";
    String codeF = "";
    List<String> itemList = new ArrayList<>();

    public ArrayList<AuditModel> auditModel = new ArrayList<>();
    public ArrayList<RenumerationModel> renumerationModel = new ArrayList<>();
    public ArrayList<InsuranceModel> insuranceModel = new ArrayList<>();
    public ArrayList<RepairerDetailModel> repairerDetailModel = new ArrayList<>();

    Runnable generalMeetingRefresh;
    /**
     * Shows one editable row per RepairerDetailModel and reads the edited values back through
     * collectModels().
     */
    public class Repairer_Detail_Adapter extends RecyclerView.Adapter<Repairer_Detail_Adapter.ViewHolder> {

        private LayoutInflater inflater;
        ArrayList<RepairerDetailModel> items;
        RepairerDetailModel[] modelArray;
        /**
         * Every holder this adapter creates is kept here, in creation order. collectModels() reads
         * row i from holders.get(i).
         */
        ArrayList<Repairer_Detail_Adapter.ViewHolder> holders = new ArrayList<>();


        // data is passed into the constructor
        public Repairer_Detail_Adapter(Context context, ArrayList<RepairerDetailModel> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        /**
         * Builds one model per item from the text and spinner choices currently on screen. This
         * needs at least items.size() holders, or holders.get(i) throws IndexOutOfBoundsException.
         * It also needs holder i to be the one bound to item i. An empty item list gives an empty
         * array.
         */
        RepairerDetailModel[] collectModels() {
            // This replaces the activity's list with a new empty one, which is never filled here.
            // The collected rows come back only in the returned array.
            repairerDetailModel = new ArrayList<>();
            modelArray = new RepairerDetailModel[items.size()];
            for (int i = 0; i < items.size(); i++) {
                RepairerDetailModel model = new RepairerDetailModel();
                model.setSn(holders.get(i).tv_sn.getText().toString().trim());
                model.setFull_name(holders.get(i).et_full_name.getText().toString().trim());
                model.setPhone(holders.get(i).et_phone_no.getText().toString().trim());
                model.setMonthly_salary(holders.get(i).et_monthly_salary.getText().toString().trim());
                // The spinners must have a selection, because getSelectedItem() is dereferenced
                // directly.
                model.setIstrained(holders.get(i).trainedSpinner.getSelectedItem().toString().trim());
                model.setIssufficient(holders.get(i).sufficientSpinner.getSelectedItem().toString().trim());
                modelArray[i] = model;
            }
            return modelArray;
        }

        // attach the Model to the view through a view holder.
        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_sn;
            private EditText et_full_name;
            private EditText et_phone_no;
            private EditText et_monthly_salary;
            Spinner trainedSpinner, sufficientSpinner;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_sn = (TextView) itemView.findViewById(R.id.tv_sn);
                et_full_name = (EditText) itemView.findViewById(R.id.et_full_name);
                et_phone_no = (EditText) itemView.findViewById(R.id.et_phone_no);
                et_monthly_salary = (EditText) itemView.findViewById(R.id.et_monthly_salary);
                trainedSpinner = (Spinner) itemView.findViewById(R.id.sp_istrained);
                sufficientSpinner = (Spinner) itemView.findViewById(R.id.sp_issufficient);

            }

        }


        @Override
        public Repairer_Detail_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.custom_repairer_detail_layout, viewGroup, false);
            final Repairer_Detail_Adapter.ViewHolder holder = new Repairer_Detail_Adapter.ViewHolder(view);
            // The holder is recorded when it is created, not when it is bound, so list order
            // follows creation order.
            holders.add(holder);
            return holder;
        }


        @Override
        public void onBindViewHolder(Repairer_Detail_Adapter.ViewHolder viewHolder, int i) {

            viewHolder.tv_sn.setText(items.get(i).getSn());
            viewHolder.et_full_name.setText(items.get(i).getFull_name());
            viewHolder.et_phone_no.setText(items.get(i).getPhone());
            viewHolder.et_monthly_salary.setText(items.get(i).getMonthly_salary());

            // This selects the entry equal to the stored value. With no match, the spinner keeps
            // whatever selection it had. With several matches, the last one wins.
            for (int j = 0; j < viewHolder.trainedSpinner.getCount(); j++){
                if (viewHolder.trainedSpinner.getItemAtPosition(j).equals(items.get(i).getIstrained())){
                    viewHolder.trainedSpinner.setSelection(j);
                }
            }

            for (int j = 0; j < viewHolder.sufficientSpinner.getCount(); j++){
                if (viewHolder.sufficientSpinner.getItemAtPosition(j).equals(items.get(i).getIssufficient())){
                    viewHolder.sufficientSpinner.setSelection(j);
                }
            }

        }

        // total number of rows
        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Shows yes/no rows for insurance, each with a proof image. A tap on the image starts open()
     * with actionCode 6.
     */
    public class Insurance_Adapter extends RecyclerView.Adapter<Insurance_Adapter.ViewHolder> {

        private LayoutInflater inflater;
        ArrayList<InsuranceModel> items;
        InsuranceModel[] modelArray;
        ArrayList<Insurance_Adapter.ViewHolder> holders = new ArrayList<>();


        // data is passed into the constructor
        public Insurance_Adapter(Context context, ArrayList<InsuranceModel> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        /**
         * This follows the same holder-order rule as the repairer adapter. Only serial number and
         * answer are collected; the proof name is not.
         */
        InsuranceModel[] collectModels() {
            // This resets the activity's list to empty, and the results are returned only as the
            // array.
            insuranceModel = new ArrayList<>();
            modelArray = new InsuranceModel[items.size()];
            for (int i = 0; i < items.size(); i++) {
                InsuranceModel model = new InsuranceModel();
                model.setSn(holders.get(i).tv_sn.getText().toString().trim());
                model.setAnswer(holders.get(i).answerSpinner.getSelectedItem().toString().trim());
                modelArray[i] = model;
            }
            return modelArray;
        }

        // attach the Model to the view through a view holder.

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_sn;
            Spinner answerSpinner ;
            ImageView proofImage;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_sn = (TextView) itemView.findViewById(R.id.tv_sn);
                answerSpinner = (Spinner) itemView.findViewById(R.id.sp_answer);
                proofImage = itemView.findViewById(R.id.iv_proof);

            }

        }


        @Override
        public Insurance_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The same row layout is shared with the renumeration and audit adapters, so all three
            // rely on the same view ids.
            View view = inflater.inflate(R.layout.custom_operation_method_state, viewGroup, false);
            final Insurance_Adapter.ViewHolder holder = new Insurance_Adapter.ViewHolder(view);
            holders.add(holder);
            return holder;
        }


        /**
         * The lint warning for capturing the bind position is suppressed because the click handler
         * below uses i to find this row's holder.
         */
        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(final Insurance_Adapter.ViewHolder viewHolder, final int i) {

            viewHolder.tv_sn.setText(items.get(i).getSn());
            // The proof file name is stored as the image's content description. The click handler
            // reads it back from there as proofName.
            viewHolder.proofImage.setContentDescription(items.get(i).getProof());

            for (int j = 0; j < viewHolder.answerSpinner.getCount(); j++){
                if (viewHolder.answerSpinner.getItemAtPosition(j).equals(items.get(i).getAnswer())){
                    viewHolder.answerSpinner.setSelection(j);
                }
            }

            String fileName = items.get(i).getProof();
            // The path is built from codeF and the stored proof name, so codeF must be set before
            // rows are bound.
            String imagePath = getFile(codeF, fileName).toString();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This decodes at half width and half height, a quarter of the pixels. For example, a
            // 4000x3000 photo decodes as 2000x1500.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            // decodeFile returns null when the file is missing or cannot be decoded. The image
            // view then keeps the drawable it already had.
            if (bitmap != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 0, bytes);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                viewHolder.proofImage.setImageDrawable(drawable);
            }

            viewHolder.proofImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order. The project name must be filled in first, and then
                    // the answer must not be "छैन". Only after both pass is any shared state
                    // changed.
                    if (project_name_et.getText().toString().trim().equals("")){
                        Alert("कृपया पहिले योजनाको नाम र योजना कोड तान्नुहोस् |");
                    }
                    else if (holders.get(i).answerSpinner.getSelectedItem().toString().trim().equals("छैन")){
                        Alert("प्रमाण छ भने कृपया पहिले छ/छैन छान्नुहोस् |");
                    }
                    else {
                        // A new ContentValues is made for each tap, so values from an earlier tap
                        // do not carry over.
                        contentValues = new ContentValues();
                        contentValues.put("sn", holders.get(i).tv_sn.getText().toString().trim());
                        contentValues.put("answer", holders.get(i).answerSpinner.getSelectedItem().toString().trim());
                        proofName = holders.get(i).proofImage.getContentDescription().toString().trim();
                        // actionCode is assigned before open() is called, together with
                        // contentValues and proofName. This adapter uses 6, the renumeration
                        // adapter uses 5 and the audit adapter uses 4.
                        actionCode = 6;
                        open();
                    }
                }
            });
        }

        // total number of rows
        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * This is the renumeration version of the insurance adapter. Its rows behave the same way,
     * except a tap on the image passes actionCode 5.
     */
    public class Renumeration_Adapter extends RecyclerView.Adapter<Renumeration_Adapter.ViewHolder> {

        private LayoutInflater inflater;
        ArrayList<RenumerationModel> items;
        RenumerationModel[] modelArray;
        ArrayList<Renumeration_Adapter.ViewHolder> holders = new ArrayList<>();


        // data is passed into the constructor
        public Renumeration_Adapter(Context context, ArrayList<RenumerationModel> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        /**
         * Rows are read by holder index, so this needs one holder per item, created in position
         * order.
         */
        RenumerationModel[] collectModels() {
            // The activity's list is reset to empty, and only the returned array carries the rows.
            renumerationModel = new ArrayList<>();
            modelArray = new RenumerationModel[items.size()];
            for (int i = 0; i < items.size(); i++) {
                RenumerationModel model = new RenumerationModel();
                model.setSn(holders.get(i).tv_sn.getText().toString().trim());
                model.setAnswer(holders.get(i).answerSpinner.getSelectedItem().toString().trim());
                modelArray[i] = model;
            }
            return modelArray;
        }

        // attach the Model to the view through a view holder.
        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_sn;
            Spinner answerSpinner ;
            ImageView proofImage;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_sn = (TextView) itemView.findViewById(R.id.tv_sn);
                answerSpinner = (Spinner) itemView.findViewById(R.id.sp_answer);
                proofImage = itemView.findViewById(R.id.iv_proof);

            }

        }


        @Override
        public Renumeration_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.custom_operation_method_state, viewGroup, false);
            final Renumeration_Adapter.ViewHolder holder = new Renumeration_Adapter.ViewHolder(view);
            holders.add(holder);
            return holder;
        }


        /**
         * i is captured by the click handler to look up this row's holder, which is why this lint
         * check is suppressed.
         */
        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(final Renumeration_Adapter.ViewHolder viewHolder, final int i) {

            viewHolder.tv_sn.setText(items.get(i).getSn());
            // The proof file name is kept on the image's content description for the click handler
            // to read.
            viewHolder.proofImage.setContentDescription(items.get(i).getProof());

            for (int j = 0; j < viewHolder.answerSpinner.getCount(); j++){
                if (viewHolder.answerSpinner.getItemAtPosition(j).equals(items.get(i).getAnswer())){
                    viewHolder.answerSpinner.setSelection(j);
                }
            }

            String fileName = items.get(i).getProof();
            String imagePath = getFile(codeF, fileName).toString();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            // A null decode leaves the image view unchanged.
            if (bitmap != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 0, bytes);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                viewHolder.proofImage.setImageDrawable(drawable);
            }

            viewHolder.proofImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row is sent to open() only when a project name exists and the answer is
                    // not "छैन".
                    if (project_name_et.getText().toString().trim().equals("")){
                        Alert("कृपया पहिले योजनाको नाम र योजना कोड तान्नुहोस् |");
                    }
                    else if (holders.get(i).answerSpinner.getSelectedItem().toString().trim().equals("छैन")){
                        Alert("प्रमाण छ भने कृपया पहिले छ/छैन छान्नुहोस् |");
                    }
                    else {
                        contentValues = new ContentValues();
                        contentValues.put("sn", holders.get(i).tv_sn.getText().toString().trim());
                        contentValues.put("answer", holders.get(i).answerSpinner.getSelectedItem().toString().trim());
                        proofName = holders.get(i).proofImage.getContentDescription().toString().trim();
                        // The value 5 marks the renumeration section for open().
                        actionCode = 5;
                        open();
                    }
                }
            });
        }

        // total number of rows
        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * This is the audit version of the same row adapter. A tap on the image passes actionCode 4.
     */
    public class Audit_Adapter extends RecyclerView.Adapter<Audit_Adapter.ViewHolder> {

        private LayoutInflater inflater;
        ArrayList<AuditModel> items;
        AuditModel[] modelArray;
        ArrayList<Audit_Adapter.ViewHolder> holders = new ArrayList<>();


        // data is passed into the constructor
        public Audit_Adapter(Context context, ArrayList<AuditModel> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        /**
         * This needs holders.get(i) to be the holder for item i, with at least items.size()
         * holders created.
         */
        AuditModel[] collectModels() {
            // The activity's list is reset to empty, and the results are returned only as the
            // array.
            auditModel = new ArrayList<>();
            modelArray = new AuditModel[items.size()];
            for (int i = 0; i < items.size(); i++) {
                AuditModel model = new AuditModel();
                model.setSn(holders.get(i).tv_sn.getText().toString().trim());
                model.setAnswer(holders.get(i).answerSpinner.getSelectedItem().toString().trim());
                modelArray[i] = model;
            }
            return modelArray;
        }

        // attach the Model to the view through a view holder.
        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_sn;
            Spinner answerSpinner ;
            ImageView proofImage;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_sn = (TextView) itemView.findViewById(R.id.tv_sn);
                answerSpinner = (Spinner) itemView.findViewById(R.id.sp_answer);
                proofImage = itemView.findViewById(R.id.iv_proof);

            }

        }


        @Override
        public Audit_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.custom_operation_method_state, viewGroup, false);
            final Audit_Adapter.ViewHolder holder = new Audit_Adapter.ViewHolder(view);
            holders.add(holder);
            return holder;
        }


        /**
         * This lint check is suppressed because the click handler uses the bind position i to read
         * holders.
         */
        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(final Audit_Adapter.ViewHolder viewHolder, final int i) {

            viewHolder.tv_sn.setText(items.get(i).getSn());
            // The content description carries the proof file name through to proofName when the
            // image is tapped.
            viewHolder.proofImage.setContentDescription(items.get(i).getProof());

            for (int j = 0; j < viewHolder.answerSpinner.getCount(); j++){
                if (viewHolder.answerSpinner.getItemAtPosition(j).equals(items.get(i).getAnswer())){
                    viewHolder.answerSpinner.setSelection(j);
                }
            }

            String fileName = items.get(i).getProof();
            String imagePath = getFile(codeF, fileName).toString();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            // When decoding fails, the image view keeps its previous drawable.
            if (bitmap != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 0, bytes);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                viewHolder.proofImage.setImageDrawable(drawable);
            }

            viewHolder.proofImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same two checks run in the same order as in the other sections before
                    // any shared field is written.
                    if (project_name_et.getText().toString().trim().equals("")){
                        Alert("कृपया पहिले योजनाको नाम र योजना कोड तान्नुहोस् |");
                    }
                    else if (holders.get(i).answerSpinner.getSelectedItem().toString().trim().equals("छैन")){
                        Alert("प्रमाण छ भने कृपया पहिले छ/छैन छान्नुहोस् |");
                    }
                    else {
                        contentValues = new ContentValues();
                        contentValues.put("sn", holders.get(i).tv_sn.getText().toString().trim());
                        contentValues.put("answer", holders.get(i).answerSpinner.getSelectedItem().toString().trim());
                        proofName = holders.get(i).proofImage.getContentDescription().toString().trim();
                        // The value 4 marks the audit section for open().
                        actionCode = 4;
                        open();
                    }
                }
            });
        }

        // total number of rows
        @Override
        public int getItemCount() {
            return items.size();
        }
    }

}
