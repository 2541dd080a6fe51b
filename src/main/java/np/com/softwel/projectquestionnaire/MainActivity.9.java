package np.com.softwel.projectquestionnaire;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

public class MainActivity extends AppCompatActivity {
    int requestCode;
    EditText editTextF;
    RenumerationModel renumerationModels[];
    Spinner institutionSpinner;
    Runnable pendingRunnable;
    Runnable delayedRunnable;
    Runnable scheduledRunnable;
    TextView statusView;
    int actionType; // set before open(): 1 = meeting, 2 = annual general meeting, 3 = operation state
    ContentValues contentValues; //to be used globally across dbtables
    int currentIndex=0;
    String proofFileName="";
    public ArrayList<MeetingModel> meetingModel = new ArrayList<>();// meeting model
    public ArrayList<GeneralMeetingModel> generalMeetingModel = new ArrayList<>();// general meeting model
    public ArrayList<AccountModel> accountModel = new ArrayList<>();// account model
    public ArrayList<OperationStateModel> operationStateModel = new ArrayList<>();// operation state model

    public class Account_Adapter extends RecyclerView.Adapter<Account_Adapter.ViewHolder> {
        /**
         * Gets one entry per created ViewHolder, in creation order. collectModels looks rows up
         * here by position, so it relies on the holder at index i showing row i.
         */
        ArrayList<ViewHolder> holders = new ArrayList<>();
        AccountModel models[];
        ArrayList<AccountModel> items;
        private LayoutInflater inflater;

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_sn;
            Spinner accountSpinner;

            public ViewHolder(View view) {
                super(view);
                tv_sn = view.findViewById(R.id.tv_sn);
                accountSpinner = view.findViewById(R.id.sp_account_name);
            }
        }

        public Account_Adapter(Context context, ArrayList<AccountModel> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        //grab the viewholder,update userinterface  on the screen
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.tv_sn.setText(items.get(position).getSn());

            // Selects the spinner entry equal to the stored account name. With duplicate entries
            // the last match wins. With no match the spinner keeps its current selection.
            for(int i=0;i<holder.accountSpinner.getCount();i++) {
                if(holder.accountSpinner.getItemAtPosition(i).equals(items.get(position).getAccount_name())){
                    holder.accountSpinner.setSelection(i);
                }
            }
        }

        //create number of rows and return the viewholder
        @Override
        public Account_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.custom_account_layout, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
        holders.add(viewHolder);
        return viewHolder;
        }

        /**
         * Reads the entries back from the row views, not from items. So holders must have at least
         * items.size() entries, and holder i must show row i. If a row's holder was never created,
         * holders.get(i) throws IndexOutOfBoundsException. The outer accountModel field is
         * replaced with an empty list and is not filled here.
         */
        AccountModel[] collectModels() {
            accountModel = new ArrayList<>();
            models = new AccountModel[items.size()];
            for (int i = 0; i < items.size(); i++) {
                AccountModel tempModel = new AccountModel();


                tempModel.setSn(holders.get(i).tv_sn.getText().toString().trim());
                // Requires a selected account; an empty spinner would make this call throw
                // NullPointerException.
                tempModel.setAccount_name(holders.get(i).accountSpinner.getSelectedItem().toString().trim());

                models[i] = tempModel;
            }
            return models;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    public class Annual_General_Adapter extends RecyclerView.Adapter<Annual_General_Adapter.ViewHolder> {
        ArrayList<ViewHolder> holders = new ArrayList<>();
        GeneralMeetingModel models[];
        ArrayList<GeneralMeetingModel> items;
        private LayoutInflater inflater;
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_sn;
            private EditText et_date;
            ImageView proofImage;

            public ViewHolder(View view) {
                super(view);
                tv_sn = view.findViewById(R.id.tv_sn);
                et_date = view.findViewById(R.id.et_date);
                proofImage = view.findViewById(R.id.iv_proof);
            }
        }

        public Annual_General_Adapter(Context context, ArrayList<GeneralMeetingModel> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        //grab the viewholder,update userinterface  on the screen
        @Override
        public void onBindViewHolder(final Annual_General_Adapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.tv_sn.setText(items.get(position).getSn());
            holder.et_date.setText(items.get(position).getDate());
            holder.proofImage.setContentDescription(items.get(position).getProof());

            String proof = items.get(position).getProof();
            // proof must be non-null, because equals is called on it. An empty string skips the
            // preview entirely.
            if(!proof.equals("")) {
                // The proof file is found by name under "tempFolder" through getFile.
                String  filepath=getFile("tempFolder",proof).toString();
                //preview image
                BitmapFactory.Options options=new BitmapFactory.Options();
                // Decodes at half width and half height, so a quarter of the pixels. A 4000x3000
                // photo becomes 2000x1500, which keeps the preview's memory down.
                options.inSampleSize=2;
                //convert image file to bitmap
                Bitmap bitmap=BitmapFactory.decodeFile(filepath,options);

                // decodeFile returns null when the file is missing or can't be decoded. In that
                // case the image view is left unchanged.
                if(bitmap !=null){
                    ByteArrayOutputStream bytes=new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG,0,bytes);
                    BitmapDrawable drawable=new BitmapDrawable(getResources(),bitmap);
                    holder.proofImage.setImageDrawable(drawable);
                }
            }

            holder.proofImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is recorded until editTextF has non-blank text and
                    // institutionSpinner is on a real entry rather than "No--data".
                    if (editTextF.getText().toString().trim().equals("") ||  institutionSpinner.getSelectedItem().toString().equals("No--data")) {
                        Alert("कृपया पहिले योजनाको नाम र योजना कोड तान्नुहोस् |");
                    } else {
                        // Looks the row up through holders at the position captured at bind time,
                        // not through holder. The position is fixed when the row is bound and does
                        // not follow later moves of items.
                        String date = holders.get(position).et_date.getText().toString().trim();

                        // A blank date stops the flow with an alert. Nothing is stored and open()
                        // is not called.
                        if (date.equals("")) {
                            Alert("कृपया पहिले मिति टाइप गर्नुहोस् |");
                        } else {
                            contentValues = new ContentValues();
                            contentValues.put("sn", holders.get(position).tv_sn.getText().toString().trim());
                            contentValues.put("date", date);

                            // The proof file name is carried in the image's content description,
                            // which was set from the model at bind time. An empty description
                            // means the row's proof was empty.
                            proofFileName = holders.get(position).proofImage.getContentDescription().toString().trim();
                            actionType = 2;//to insert values to annual general meeting db-table
                            // open() runs with the actionType, contentValues and proofFileName set
                            // just above, so all three must be assigned before this call.
                            open();
                        }
                    }
                }
            });
        }

        //create number of rows and return the viewholder
        @Override
        public Annual_General_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.custom_annual_general_meeting_layout, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            holders.add(viewHolder);
            return viewHolder;
        }

        /**
         * Reads each row's date from its holder, not from items, so it depends on holder i
         * belonging to row i. The outer generalMeetingModel field is replaced with an empty list
         * and left empty.
         */
        GeneralMeetingModel[] collectModels() {
            generalMeetingModel = new ArrayList<>();
            models = new GeneralMeetingModel[items.size()];
            for (int i = 0; i < items.size(); i++) {
                GeneralMeetingModel tempModel = new GeneralMeetingModel();
                tempModel.setSn(holders.get(i).tv_sn.getText().toString().trim());
                tempModel.setDate(holders.get(i).et_date.getText().toString().trim());

                models[i] = tempModel;
            }
            return models;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
    public class Operation_State_Adapter extends RecyclerView.Adapter<Operation_State_Adapter.ViewHolder>{
        ArrayList<Operation_State_Adapter.ViewHolder> holders = new ArrayList<>();
        OperationStateModel models[];
        ArrayList<OperationStateModel> items;
        private LayoutInflater inflater;
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_sn;
            Spinner answerSpinner;
            ImageView proofImage;

            public ViewHolder(View view) {
                super(view);
                tv_sn = view.findViewById(R.id.tv_sn);
                answerSpinner = view.findViewById(R.id.sp_answer);
                proofImage = view.findViewById(R.id.iv_proof);
            }
        }

        public Operation_State_Adapter(Context context, ArrayList<OperationStateModel> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        //grab the viewholder,update userinterface  on the screen
        @Override
        public void onBindViewHolder(final Operation_State_Adapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.tv_sn.setText(items.get(position).getSn());
            holder.proofImage.setContentDescription(items.get(position).getProof());

            // Matches the stored answer against the spinner entries. The last equal entry wins,
            // and no match leaves the selection as it was.
            for(int i=0;i<holder.answerSpinner.getCount();i++) {
                if(holder.answerSpinner.getItemAtPosition(i).equals(items.get(position).getAnswer())){
                    holder.answerSpinner.setSelection(i);
                }
            }

            String proof = items.get(position).getProof();
            if(!proof.equals("")) {
                String  filepath=getFile("tempFolder",proof).toString();
                //preview image
                BitmapFactory.Options options=new BitmapFactory.Options();
                // Same half-size decode as the other previews: 4000x3000 becomes 2000x1500.
                options.inSampleSize=2;
                //convert image file to bitmap
                Bitmap bitmap=BitmapFactory.decodeFile(filepath,options);

                if(bitmap !=null){
                    ByteArrayOutputStream bytes=new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG,0,bytes);
                    BitmapDrawable drawable=new BitmapDrawable(getResources(),bitmap);
                    holder.proofImage.setImageDrawable(drawable);
                }
            }

            holder.proofImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same precondition as the other proof clicks: editTextF must have text, and
                    // the institution must not be "No--data".
                    if (editTextF.getText().toString().trim().equals("") ||  institutionSpinner.getSelectedItem().toString().equals("No--data")) {
                        Alert("कृपया पहिले योजनाको नाम र योजना कोड तान्नुहोस् |");
                    } else {
                        String answer = holders.get(position).answerSpinner.getSelectedItem().toString().trim();

                        // While the selected answer is "छैन", no proof is taken. Any other answer
                        // goes on to open().
                        if (answer.equals("छैन")) {
                            Alert("प्रमाण छ भने कृपया पहिले छ/छैन छान्नुहोस् |");
                        } else {
                            contentValues = new ContentValues();
                            contentValues.put("sn", holders.get(position).tv_sn.getText().toString().trim());
                            contentValues.put("answer", holders.get(position).answerSpinner.getSelectedItem().toString().trim());

                            proofFileName = holders.get(position).proofImage.getContentDescription().toString().trim();
                            // The row's sn and answer are kept in contentValues for open() to use.
                            actionType = 3;//to insert values to operation state db-table
                            open();
                        }
                    }
                }
            });
        }
        //create number of rows and return the viewholder
        @Override
        public Operation_State_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.custom_operation_method_state, parent, false);
            Operation_State_Adapter.ViewHolder viewHolder = new Operation_State_Adapter.ViewHolder(view);

            holders.add(viewHolder);
            return viewHolder;
        }
        /**
         * Reads the selected answers from the row spinners, so every row must already have a
         * holder at its index. The outer operationStateModel field is replaced with an empty list
         * and left empty.
         */
        OperationStateModel[] collectModels() {
            operationStateModel = new ArrayList<>();
            models = new OperationStateModel[items.size()];
            for (int i = 0; i < items.size(); i++) {
                OperationStateModel tempManModel = new OperationStateModel();
                tempManModel.setSn(holders.get(i).tv_sn.getText().toString().trim());
                tempManModel.setAnswer(holders.get(i).answerSpinner.getSelectedItem().toString().trim());
                models[i] = tempManModel;
            }
            return models;
        }
        @Override
        public int getItemCount() {
            return items.size();
        }
    }
    public class Meeting_Adapter extends RecyclerView.Adapter<Meeting_Adapter.ViewHolder> {
        ArrayList<ViewHolder> holders = new ArrayList<>();
        MeetingModel models[];
        public ArrayList<MeetingModel> m_list;
        private LayoutInflater inflater;

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_sn;
            private EditText et_date, et_subject;
            ImageView proofImage;

            public ViewHolder(View view) {
                super(view);
                tv_sn = view.findViewById(R.id.tv_sn);
                et_date = view.findViewById(R.id.et_date);
                et_subject = view.findViewById(R.id.et_subject);
                proofImage = view.findViewById(R.id.iv_proof);
            }
        }

        public Meeting_Adapter(Context context, ArrayList<MeetingModel> m_list) {
            this.inflater = LayoutInflater.from(context);
            this.m_list = m_list;
        }

        //grab the viewholder,update userinterface  on the screen
        @SuppressLint({"ClickableViewAccessibility", "RecyclerView"})
        @Override
        public void onBindViewHolder(final Meeting_Adapter.ViewHolder holder, final int position) {
            holder.tv_sn.setText(m_list.get(position).getSn());
            holder.et_date.setText(m_list.get(position).getDate());
            holder.et_subject.setText(m_list.get(position).getSubject());

            holder.proofImage.setContentDescription(m_list.get(position).getProof());
            holder.et_subject.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Disallow the touch request for parent scroll on touch of child view
                    if (v.getId() == R.id.et_subject) {
                        // Keeps the RecyclerView from taking over the gesture, so the subject
                        // field can scroll its own text. It is released again on ACTION_UP.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        // ACTION_MASK strips the pointer index bits, so the action compares
                        // correctly during multi-touch.
                        switch (event.getAction() & MotionEvent.ACTION_MASK){
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;

                        }
                    }
                    // Returning false leaves the event to the EditText's normal handling, such as
                    // cursor placement and scrolling.
                    return false;
                }
            });
            //to encode the proof-image
            String proof = m_list.get(position).getProof();
            if(!proof.equals("")) {
                String  filepath=getFile("tempFolder",proof).toString();
                //preview image
                BitmapFactory.Options options=new BitmapFactory.Options();
                // Half-size decode for the preview, so a quarter of the pixels are held in memory.
                options.inSampleSize=2;
                //convert image file to bitmap
                Bitmap bitmap=BitmapFactory.decodeFile(filepath,options);

                if(bitmap !=null){
                    ByteArrayOutputStream bytes=new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG,0,bytes);
                    BitmapDrawable drawable=new BitmapDrawable(getResources(),bitmap);
                    holder.proofImage.setImageDrawable(drawable);
                }
            }

            holder.proofImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A proof can only be taken once editTextF has text and institutionSpinner is
                    // not showing "No--data".
                    if (editTextF.getText().toString().trim().equals("") || institutionSpinner.getSelectedItem().toString().equals("No--data")) {
                        Alert("कृपया पहिले योजनाको नाम र योजना कोड तान्नुहोस् |");
                    } else {
                        String date = holders.get(position).et_date.getText().toString().trim();
                        String subject = holders.get(position).et_subject.getText().toString().trim();

                        // Date and subject are both required. If either is blank after trimming,
                        // only the alert is shown.
                        if (date.equals("") || subject.equals("")) {
                            Alert("कृपया पहिले मिति र बिषय टाइप गर्नुहोस् |");
                        } else {
                            contentValues = new ContentValues();
                            contentValues.put("sn", holders.get(position).tv_sn.getText().toString().trim());
                            contentValues.put("date", date);
                            contentValues.put("subject", subject);

                            proofFileName = holders.get(position).proofImage.getContentDescription().toString().trim();
                            actionType = 1;//to insert values to meeting db-table
                            open();
                        }
                    }
                }
            });
        }
        //create number of rows and return the viewholder
        @Override
        public Meeting_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.custom_meeting_layout, parent, false);
            Meeting_Adapter.ViewHolder viewHolder = new Meeting_Adapter.ViewHolder(view);
            holders.add(viewHolder);
            return viewHolder;
        }
        /**
         * Reads date and subject from the row views, so holders must line up with m_list by index.
         * The outer meetingModel field is replaced with an empty list and left empty.
         */
        MeetingModel[] collectModels() {
            meetingModel = new ArrayList<>();
            models = new MeetingModel[m_list.size()];
            for (int i = 0; i < m_list.size(); i++) {
                MeetingModel tempModel = new MeetingModel();
                tempModel.setSn(holders.get(i).tv_sn.getText().toString().trim());
                tempModel.setDate(holders.get(i).et_date.getText().toString().trim());
                tempModel.setSubject(holders.get(i).et_subject.getText().toString().trim());

                models[i] = tempModel;
            }
            return models;
        }
        @Override
        public int getItemCount() {
            return m_list.size();
        }
    }

    public class Structure_Adapter extends RecyclerView.Adapter<Structure_Adapter.ViewHolder> {
        ArrayList<ViewHolder> holders = new ArrayList<>();
        StructureModel models[];
        public ArrayList<StructureModel> st_list2;
        public ArrayList<StructureModel> st_list;
        private LayoutInflater inflater;

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_sn;
            private TextView tv_post;
            Spinner genderSpinner;
            private EditText et_full_name, et_phone;

            public ViewHolder(View view) {
                super(view);
                tv_sn = view.findViewById(R.id.tv_sn);
                tv_post = view.findViewById(R.id.tv_post);
                genderSpinner = view.findViewById(R.id.sp_gender);
                et_full_name = view.findViewById(R.id.et_full_name);
                et_phone = view.findViewById(R.id.et_phone);
            }
        }

        public Structure_Adapter(Context context, ArrayList<StructureModel> st_list) {
            this.inflater = LayoutInflater.from(context);
            this.st_list = st_list;
        }

        //grab the viewholder,update userinterface  on the screen
        @Override
        public void onBindViewHolder(final Structure_Adapter.ViewHolder holder, int position) {
            // Refills the gender spinner on every bind, before the matching loop below. The loop
            // then searches the gender list rather than an empty spinner.
            populateSpinner(holder.genderSpinner,getResources().getStringArray(R.array.gender));
            holder.tv_sn.setText(st_list.get(position).getSn());
            holder.tv_post.setText(st_list.get(position).getPost());
            holder.et_full_name.setText(st_list.get(position).getFull_name());
            holder.et_phone.setText(st_list.get(position).getPhone());
            // Selects the stored gender. A stored value missing from the gender array leaves the
            // spinner on whatever populateSpinner selected.
            for(int i=0;i<holder.genderSpinner.getCount();i++) {
                if(holder.genderSpinner.getItemAtPosition(i).equals(st_list.get(position).getGender())){
                    holder.genderSpinner.setSelection(i);
                }
            }
            // Tags the name field with the row position as of this bind.
            holder.et_full_name.setTag(position);
        }

        //create number of rows and return the viewholder
        @Override
        public Structure_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.custom_structure_layout, parent, false);
            Structure_Adapter.ViewHolder viewHolder = new Structure_Adapter.ViewHolder(view);
            holders.add(viewHolder);
            return viewHolder;
        }

        //get data in display format
        StructureModel[] collectModels() {
            // Same holder-by-index rule as the other adapters: row i is read from holders.get(i).
            // st_list2 is reset to an empty list and is not filled here.
            st_list2 = new ArrayList<>();
            models = new StructureModel[st_list.size()];
            for (int i = 0; i < st_list.size(); i++) {
                StructureModel tempstModel = new StructureModel();
                // s_id comes from the source list, not the row views, because no view holds it.
                tempstModel.setS_id(st_list.get(i).s_id);
                tempstModel.setSn(holders.get(i).tv_sn.getText().toString().trim());
                tempstModel.setFull_name(holders.get(i).et_full_name.getText().toString().trim());
                tempstModel.setPhone(holders.get(i).et_phone.getText().toString().trim());
                // The spinner must have a selection. getSelectedItem() returns null on an empty
                // spinner, and toString() on null throws.
                tempstModel.setGender(holders.get(i).genderSpinner.getSelectedItem().toString().trim());

                models[i] = tempstModel;
            }
            return models;
        }

        @Override
        public int getItemCount() {
            return st_list.size();
        }
    }
}
