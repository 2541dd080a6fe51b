package np.com.softwel.projectquestionnaire;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivityEdit extends AppCompatActivity {

    EditText projectNameInput;
    int counter = 0;
    String proofName = "";
    String codeF = "";
    ContentValues contentValues;
    int actionCode;
    boolean stateFlag;
    Runnable pendingTask;
    Runnable delayedTask;
    Runnable followUpTask;
    List<String> itemList = new ArrayList<String>();
    public ArrayList<MeetingModel> meetingModel = new ArrayList<>();
    public ArrayList<GeneralMeetingModel> generalMeetingModel = new ArrayList<>();

    public ArrayList<AccountModel> accountModel = new ArrayList<>();
    public ArrayList<OperationStateModel> operationStateModel= new ArrayList<>();
    /**
     * Rows of yes/no answers with an optional proof image. Each holder is kept in h_oper in
     * creation order, so holder i is taken to belong to row i.
     */
    public class Operation_State_Adapter extends RecyclerView.Adapter<Operation_State_Adapter.ViewHolder> {
        ArrayList<OperationStateModel> models;
        OperationStateModel[] modelArray;
        private LayoutInflater inflater;
        ArrayList<ViewHolder> h_oper = new ArrayList<>();
        public Operation_State_Adapter(Context context, ArrayList<OperationStateModel> models){
            this.inflater = LayoutInflater.from(context);
            this.models = models;
        }

        /**
         * Builds one model per row from what the views show now, not from models. Needs at least
         * models.size() holders in h_oper; with fewer, h_oper.get(i) throws
         * IndexOutOfBoundsException.
         */
        OperationStateModel[] collectModels(){
            // Only resets the activity-level list. The collected rows come back in the returned
            // array alone.
            operationStateModel = new ArrayList<>();
            modelArray = new OperationStateModel[models.size()];

            for(int i=0; i<models.size(); i++){
                OperationStateModel model = new OperationStateModel();
                model.setSn(h_oper.get(i).tv_sn.getText().toString().trim());
                model.setAnswer(h_oper.get(i).answerSpinner.getSelectedItem().toString().trim());
                modelArray[i] = model;
            }
            return modelArray;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.custom_operation_method_state, parent, false);
            MainActivityEdit.Operation_State_Adapter.ViewHolder holder = new MainActivityEdit.Operation_State_Adapter.ViewHolder(view);
            // collectModels and the click handler look holders up by row index, so holders must be
            // added here in row order.
            h_oper.add(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.tv_sn.setText(models.get(position).getSn());
            holder.proofImage.setContentDescription(models.get(position).getProof());
            // Selects the entry equal to the stored answer. With no match the spinner keeps its
            // current selection; with several matches the last one wins.
            for (int i = 0; i < holder.answerSpinner.getCount(); i++){
                if (holder.answerSpinner.getItemAtPosition(i).equals(models.get(position).getAnswer())){
                    holder.answerSpinner.setSelection(i);
                }
            }

            // The proof name is also kept as the image's content description, so the click handler
            // can read it back from the view.
            String path = getFile(codeF, models.get(position).getProof()).toString();
            BitmapFactory.Options batMapOptions = new BitmapFactory.Options();
            // A sample size of 2 halves each side. A 4000x3000 photo decodes to 2000x1500, a
            // quarter of the pixels.
            batMapOptions.inSampleSize = 2;   //degrade the resolution of the image
            Bitmap bitMapImg = BitmapFactory.decodeFile(path, batMapOptions);

            // decodeFile returns null when the file is missing or cannot be decoded. The view then
            // keeps whatever drawable it already had.
            if(bitMapImg != null){
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitMapImg.compress(Bitmap.CompressFormat.JPEG,0,byteArrayOutputStream);
                BitmapDrawable getImage = new BitmapDrawable(getResources(), bitMapImg);
                holder.proofImage.setImageDrawable(getImage);
            }

            holder.proofImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A project must be loaded first. This is checked before the row's own input.
                    if (projectNameInput.getText().toString().trim().equals("")){
                        Alert("कृपया पहिले योजनाको नाम र योजना कोड तान्नुहोस् |");
                    }
                    else if (h_oper.get(position).answerSpinner.getSelectedItem().toString().trim().equals("छैन")) {
                        Alert("प्रमाण छ भने कृपया पहिले छ/छैन छान्नुहोस् |");
                    }
                    else {
                        // A fresh ContentValues each click, so keys from a row clicked earlier do
                        // not carry over.
                        contentValues = new ContentValues();
                        contentValues.put("sn", h_oper.get(position).tv_sn.getText().toString().trim());
                        contentValues.put("answer", h_oper.get(position).answerSpinner.getSelectedItem().toString().trim());

                        proofName = h_oper.get(position).proofImage.getContentDescription().toString().trim();
                        // actionCode marks which section the pending proof belongs to: 1 meeting,
                        // 2 general meeting, 3 operation state.
                        actionCode = 3;
                        open();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return models.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_sn;
            Spinner answerSpinner;
            ImageView proofImage;
            public ViewHolder(View itemView ) {
                super(itemView);
                tv_sn = (TextView)itemView.findViewById(R.id.tv_sn);
                answerSpinner = (Spinner)itemView.findViewById(R.id.sp_answer);
                proofImage = (ImageView) itemView.findViewById(R.id.iv_proof);
            }
        }

    }
    /**
     * Rows of account names chosen from a spinner. There is no proof image and no click handling.
     */
    public class Account_Adapter extends RecyclerView.Adapter<Account_Adapter.ViewHolder> {
        ArrayList<AccountModel> models;
        AccountModel[] modelArray;
        private LayoutInflater inflater;
        ArrayList<ViewHolder> h_account = new ArrayList<>();
        public Account_Adapter(Context context, ArrayList<AccountModel> models){
            this.inflater = LayoutInflater.from(context);
            this.models = models;
        }

        /**
         * Same row-index rule as the other adapters: holder i must exist for every row i.
         */
        AccountModel[] collectModels(){
            accountModel = new ArrayList<>();
            modelArray = new AccountModel[models.size()];

            for(int i=0; i<models.size(); i++){
                AccountModel model = new AccountModel();
                model.setSn(h_account.get(i).tv_sn.getText().toString().trim());
                model.setAccount_name(h_account.get(i).accountSpinner.getSelectedItem().toString().trim());
                modelArray[i] = model;
            }
            return modelArray;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.custom_account_layout, parent, false);
            MainActivityEdit.Account_Adapter.ViewHolder holder = new MainActivityEdit.Account_Adapter.ViewHolder(view);
            h_account.add(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tv_sn.setText(models.get(position).getSn());

            // Preselects the stored account name. Without an equal entry the selection is left as
            // it is.
            for (int i = 0; i < holder.accountSpinner.getCount(); i++){
                if (holder.accountSpinner.getItemAtPosition(i).equals(models.get(position).getAccount_name())){
                    holder.accountSpinner.setSelection(i);
                }
            }
        }

        @Override
        public int getItemCount() {
            return models.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_sn;
            Spinner accountSpinner;
            public ViewHolder(View itemView ) {
                super(itemView);
                tv_sn = (TextView)itemView.findViewById(R.id.tv_sn);
                accountSpinner = (Spinner)itemView.findViewById(R.id.sp_account_name);
            }
        }
    }
    /**
     * Rows with a date and a proof image. The image can only be opened once a date is typed.
     */
    public class Annual_General_Adapter extends RecyclerView.Adapter<Annual_General_Adapter.ViewHolder> {
        ArrayList<GeneralMeetingModel> models;
        GeneralMeetingModel[] modelArray;
        private LayoutInflater inflater;
        ArrayList<ViewHolder> h_gen = new ArrayList<>();
        public Annual_General_Adapter(Context context, ArrayList<GeneralMeetingModel> models){
            this.inflater = LayoutInflater.from(context);
            this.models = models;
        }

        /**
         * Reads the sn and date back from the views. Proof names are not collected here.
         */
        GeneralMeetingModel[] collectModels(){
            generalMeetingModel = new ArrayList<>();
            modelArray = new GeneralMeetingModel[models.size()];

            for(int i=0; i<models.size(); i++){
                GeneralMeetingModel model = new GeneralMeetingModel();
                model.setSn(h_gen.get(i).tv_sn.getText().toString().trim());
                model.setDate(h_gen.get(i).et_date.getText().toString().trim());

                modelArray[i] = model;
            }
            return modelArray;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.custom_annual_general_meeting_layout, parent, false);
            MainActivityEdit.Annual_General_Adapter.ViewHolder holder = new MainActivityEdit.Annual_General_Adapter.ViewHolder(view);
            h_gen.add(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.tv_sn.setText(models.get(position).getSn());
            holder.et_date.setText(models.get(position).getDate());
            holder.proofImage.setContentDescription(models.get(position).getProof());

            String path = getFile(codeF, models.get(position).getProof()).toString();
            BitmapFactory.Options batMapOptions = new BitmapFactory.Options();
            batMapOptions.inSampleSize = 2;   //degrade the resolution of the image
            Bitmap bitMapImg = BitmapFactory.decodeFile(path, batMapOptions);

            if(bitMapImg != null){
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitMapImg.compress(Bitmap.CompressFormat.JPEG,0,byteArrayOutputStream);
                BitmapDrawable getImage = new BitmapDrawable(getResources(), bitMapImg);
                holder.proofImage.setImageDrawable(getImage);
            }

            holder.proofImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (projectNameInput.getText().toString().trim().equals("")){
                        Alert("कृपया पहिले योजनाको नाम र योजना कोड तान्नुहोस् |");
                    }
                    else {
                        // Read from the holder at the clicked position, so the text as typed is
                        // used, not the bound model value.
                        String date = h_gen.get(position).et_date.getText().toString().trim();
                        // An empty or all-blank date stops here, and none of the fields used by
                        // open() are changed.
                        if(date.equals("")){
                            Alert("कृपया पहिले मिति टाइप गर्नुहोस् |");
                        }
                        else{
                            contentValues = new ContentValues();
                            contentValues.put("sn", h_gen.get(position).tv_sn.getText().toString().trim());
                            contentValues.put("date", date);

                            proofName = h_gen.get(position).proofImage.getContentDescription().toString().trim();
                            // 2 marks a general-meeting row for open().
                            actionCode = 2;
                            open();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return models.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_sn;
            private EditText et_date;
            ImageView proofImage;
            public ViewHolder(View itemView ) {
                super(itemView);
                tv_sn = (TextView)itemView.findViewById(R.id.tv_sn);
                et_date = (EditText)itemView.findViewById(R.id.et_date);
                proofImage =  (ImageView) itemView.findViewById(R.id.iv_proof);
            }
        }
    }
    /**
     * Rows with date, subject and proof image. Both texts are required before the image opens.
     */
    public class Meeting_Adapter extends RecyclerView.Adapter<Meeting_Adapter.ViewHolder> {
        public ArrayList<MeetingModel> m_list;
        MeetingModel[] modelArray;
        ArrayList<ViewHolder> h_mtng = new ArrayList<>();
        private LayoutInflater inflater;

        public Meeting_Adapter(Context context, ArrayList<MeetingModel> m_list){
            this.inflater = LayoutInflater.from(context);
            this.m_list = m_list;
        }

        /**
         * Builds models from holder views by index. It needs one holder per row in m_list, in row
         * order.
         */
        MeetingModel[] collectModels(){
            meetingModel = new ArrayList<>();
            modelArray = new MeetingModel[m_list.size()];

            for(int i=0; i<m_list.size(); i++){
                MeetingModel model = new MeetingModel();
                model.setSn(h_mtng.get(i).tv_sn.getText().toString().trim());
                model.setDate(h_mtng.get(i).et_date.getText().toString().trim());
                model.setSubject(h_mtng.get(i).et_subject.getText().toString().trim());
                modelArray[i] = model;
            }
            return modelArray;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.custom_meeting_layout, parent, false);
            ViewHolder holder = new ViewHolder(view);

            h_mtng.add(holder);
            return holder;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.tv_sn.setText(m_list.get(position).getSn());
            holder.et_date.setText(m_list.get(position).getDate());
            holder.et_subject.setText(m_list.get(position).getSubject());
            holder.proofImage.setContentDescription(m_list.get(position).getProof());

            // The subject field can scroll on its own. While a finger is down, the parent is asked
            // not to take the touch, so dragging scrolls the text rather than the list.
            holder.et_subject.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.getId() == R.id.et_subject) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                // The parent may intercept again once the finger is lifted.
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }

                    }
                    // false leaves the touch to the EditText itself, so focus, cursor and
                    // scrolling still work.
                    return false;
                }
            });

            String path = getFile(codeF, m_list.get(position).getProof()).toString();
            BitmapFactory.Options batMapOptions = new BitmapFactory.Options();
            batMapOptions.inSampleSize = 2;   //degrade the resolution of the image
            Bitmap bitMapImg = BitmapFactory.decodeFile(path, batMapOptions);

            if(bitMapImg != null){
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitMapImg.compress(Bitmap.CompressFormat.JPEG,0,byteArrayOutputStream);
                BitmapDrawable getImage = new BitmapDrawable(getResources(), bitMapImg);
                holder.proofImage.setImageDrawable(getImage);
            }

            holder.proofImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (projectNameInput.getText().toString().trim().equals("")){
                        Alert("कृपया पहिले योजनाको नाम र योजना कोड तान्नुहोस् |");
                    }
                    else {
                        String date = h_mtng.get(position).et_date.getText().toString().trim();
                        String subject = h_mtng.get(position).et_subject.getText().toString().trim();
                        // A row with either field blank is refused as a whole. Whitespace alone
                        // counts as blank after trim.
                        if(date.equals("") || subject.equals("")){
                            Alert("कृपया पहिले मिति र बिषय टाइप गर्नुहोस् |");
                        }
                        else{
                            contentValues = new ContentValues();
                            contentValues.put("sn", h_mtng.get(position).tv_sn.getText().toString().trim());
                            contentValues.put("date", date);
                            contentValues.put("subject", subject);

                            proofName = h_mtng.get(position).proofImage.getContentDescription().toString().trim();
                            // 1 marks a meeting row for open().
                            actionCode = 1;
                            open();
                        }
                    }
                }
            });
        }
        @Override
        public int getItemCount() {
            return m_list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_sn;
            private EditText et_date;
            private EditText et_subject;
            ImageView proofImage;
            public ViewHolder(View itemView) {
                super(itemView);
                tv_sn = (TextView)itemView.findViewById(R.id.tv_sn);
                et_date = (EditText)itemView.findViewById(R.id.et_date);
                et_subject = (EditText)itemView.findViewById(R.id.et_subject);
                proofImage = (ImageView)itemView.findViewById(R.id.iv_proof);
            }
        }
    }
    /**
     * Editable member rows. Edits are written back into st_list as they happen, and st_list2 is
     * only reset by collectModels.
     */
    public class Structure_Adapter extends RecyclerView.Adapter<Structure_Adapter.ViewHolder>{

        public ArrayList<StructureModel> st_list;
        public ArrayList<StructureModel> st_list2;
        StructureModel[] modelArray;
        ArrayList<ViewHolder> h_stru = new ArrayList<>();
        private LayoutInflater inflater;

        public Structure_Adapter(Context context, ArrayList<StructureModel> st_list){
            this.inflater = LayoutInflater.from(context);
            this.st_list = st_list;
        }

        /**
         * s_id comes from st_list because no view shows it. Every other field is read from the
         * holder at the same index.
         */
        StructureModel[] collectModels(){
            // Reset only. The collected rows come back in the returned array.
            st_list2 = new ArrayList<>();
            modelArray = new StructureModel[st_list.size()];

            for(int i=0; i<st_list.size(); i++){
                StructureModel model = new StructureModel();
                model.setS_id(st_list.get(i).s_id);
                model.setSn(h_stru.get(i).tv_sn.getText().toString().trim());
                model.setFull_name(h_stru.get(i).et_full_name.getText().toString().trim());
                model.setPhone(h_stru.get(i).et_phone.getText().toString().trim());
                // getSelectedItem is null when the spinner has no items, and the toString call
                // would then throw.
                model.setGender(h_stru.get(i).genderSpinner.getSelectedItem().toString().trim());
                modelArray[i] = model;
            }
            return modelArray;
        }

        @Override
        public Structure_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.custom_structure_layout, parent, false);
            Structure_Adapter.ViewHolder holder = new Structure_Adapter.ViewHolder(view);
            h_stru.add(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(final Structure_Adapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.tv_sn.setText(st_list.get(position).getSn());
            holder.tv_post.setText(st_list.get(position).getPost());
            holder.et_full_name.setText(st_list.get(position).getFull_name());
            holder.et_phone.setText(st_list.get(position).getPhone());

            // Sets the gender spinner to the stored value. This can fire the selection listener,
            // which is attached below.
            for (int i = 0; i < holder.genderSpinner.getCount(); i++){
                if (holder.genderSpinner.getItemAtPosition(i).equals(st_list.get(position).getGender())){
                    holder.genderSpinner.setSelection(i);
                }
            }

            // Each row's listeners capture this bind's position and write into st_list at that
            // index.
            holder.et_full_name.setTag(position);
            holder.et_full_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stored untrimmed here, while collectModels trims the same text when reading
                    // it from the view.
                    st_list.get(position).full_name = holder.et_full_name.getText().toString();
                }
            });

            // Spinner also reports its initial selection after layout. That writes the shown value
            // back even without a user change.
            holder.genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int selectedIndex, long id) {
                    String gender = holder.genderSpinner.getSelectedItem().toString().trim();
                    st_list.get(position).gender = gender;
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            holder.et_phone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps st_list current while the row is off screen. Like the name, it is
                    // stored untrimmed.
                    st_list.get(position).phone = holder.et_phone.getText().toString();
                }
            });

        }

        @Override
        public int getItemCount() {
            return st_list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_sn;
            private TextView tv_post;
            Spinner genderSpinner;
            private EditText et_full_name;
            private EditText et_phone;

            public ViewHolder(View itemView) {
                super(itemView);

                tv_sn = (TextView)itemView.findViewById(R.id.tv_sn);
                tv_post = (TextView)itemView.findViewById(R.id.tv_post);
                genderSpinner = (Spinner)itemView.findViewById(R.id.sp_gender);
                et_full_name = (EditText)itemView.findViewById(R.id.et_full_name);
                et_phone = (EditText)itemView.findViewById(R.id.et_phone);
            }
        }
    }
}
