/*
 * Turns each finished text edit or spinner choice in a list row into a string and hands it to
 * store together with the row the holder shows at that moment. A single listener type serves both
 * kinds of view, and subclasses only say where the value goes. The position is read when the
 * change happens, not when the listener is made. The empty callbacks are there only because the
 * two interfaces require them.
 */
package np.com.softwel.projectquestionnaire;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands each change of a list row's text field or spinner to store, with the row its holder shows
 * now, so that the row's model keeps it: a holder is reused for other rows, so its views are no
 * place to read a row back from.
 */
abstract class RowWatcher implements TextWatcher, AdapterView.OnItemSelectedListener {
    /**
     * The holder itself is kept, not a fixed position, so the row is looked up again on every
     * change.
     */
    private final RecyclerView.ViewHolder holder;

    RowWatcher(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Called only with a non-negative adapter position, with either the edited text or the chosen
     * item's toString.
     */
    abstract void store(int row, String value);

    private void changed(String value) {
        // A holder that shows no row (-1) has nothing to keep.
        if (holder.getAdapterPosition() >= 0) {
            store(holder.getAdapterPosition(), value);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires after every change, including text set from code, so setting a field while binding
        // a row also calls store with the value just shown.
        changed(s.toString());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item's toString is what gets stored, so the spinner's items must print as the value
        // the model should hold.
        changed(parent.getItemAtPosition(position).toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
