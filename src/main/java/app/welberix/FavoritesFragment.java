/*
 * Shows the rows returned by TableWelberix.getWelberix in a list, opens the dialer for a row's
 * phone number on tap, and deletes a row through a contextual action mode on long press.
 * onCreateView opens the database connection kept on Controller if it is not open yet, fills the
 * adapter with an immediate query, and starts loader 1, whose background query replaces that
 * cursor in onLoadFinished. onResume restarts the loader, so the list is queried again each time
 * the screen comes back. The long-click listener stores the row id in selectedId, and the action
 * callback reads it later to delete that row.
 */
package app.welberix;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.priveto.priveto.R;
import com.priveto.priveto.model.TableWelberix;
import com.priveto.priveto.service.Controller;

import app.adapter.FavorisAdapter;
import app.data.DatabaseHelper;

public class FavoritesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public View rootView;
    public ListView listView;
    public Controller controller;
    public FavorisAdapter adapter;
    /**
     * Row id taken from the id_welberix text of the long-pressed row; it stays 0 until a row has
     * been long-pressed.
     */
    public int selectedId=0;
    /**
     * Non-null while the contextual bar is showing. The long-click listener checks it to refuse a
     * second action mode, and onDestroyActionMode clears it.
     */
    public ActionMode actionMode;
    public DatabaseHelper dbHelper;
    public ActionMode.Callback actionCallback= new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater= mode.getMenuInflater();
            inflater.inflate(R.menu.delete_menu,menu);
            actionMode=mode;
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch(item.getItemId()) {
                case R.id.action_delete:
                    // Deletes by the id saved at long-press time, then queries again so the list
                    // no longer shows that row.
                    TableWelberix.delete(controller.database,selectedId);
                    // changeCursor closes the cursor it replaces
                    adapter.changeCursor(TableWelberix.getWelberix(controller.database));
                    listView.setAdapter(adapter);
                    // Finishing the mode triggers onDestroyActionMode, which resets actionMode so
                    // a later long press can start a new mode.
                    mode.finish();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode=null;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed; the single delete item
            // never varies.
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_favorite, container, false);

        setHasOptionsMenu(true);

        dbHelper = new DatabaseHelper(getContext());
        // The application context is cast to Controller, so the app's Application class must be
        // Controller or this throws ClassCastException.
        controller=((Controller)getActivity().getApplicationContext());
        // One connection for the whole app: it is opened once and reused by every screen
        if (controller.database == null) controller.database=dbHelper.getWritableDatabase();

        // Start loader 1, or reattach this fragment to it if it already exists
        LoaderManager.getInstance(this).initLoader(1, null, this);

        listView = rootView.findViewById(R.id.listview);

        // This query runs at once so the list has content before the loader's first result
        // arrives. That cursor is then replaced and closed by changeCursor in onLoadFinished.
        adapter = new FavorisAdapter(getContext(), TableWelberix.getWelberix(controller.database));
        listView.setAdapter(adapter);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Returning false leaves the long press unconsumed while an action mode is already
                // open.
                if(actionMode!=null){
                    return false;
                }
                actionMode=getActivity().startActionMode(actionCallback);
                view.setSelected(true);

                TextView textView= view.findViewById(R.id.id_welberix);
                // The id comes from the row's visible text, not from the position or id arguments.
                // parseInt throws NumberFormatException if that text is not a decimal integer.
                selectedId = Integer.parseInt(textView.getText().toString());

                return true;

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TextView num_telephone_view = view.findViewById(R.id.tel);
                String num_telephone = num_telephone_view.getText().toString();
                // A number shown as 0612345678 becomes the URI tel:0612345678. ACTION_DIAL only
                // opens the dialer with it and does not place the call.
                Uri u = Uri.parse("tel:" + num_telephone);
                Intent i = new Intent(Intent.ACTION_DIAL, u);
                // The activity is started from the application context (controller), not from an
                // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK in that case.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                controller.startActivity(i);

            }
        });

        return rootView;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(getContext()) {
            @Override
            public Cursor loadInBackground() {
                // Runs on the loader's worker thread and uses the same connection the UI thread
                // uses.
                return TableWelberix.getWelberix(controller.database);
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor){
        adapter.changeCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // swapCursor(null) detaches the cursor without closing it; the loader closes the cursor it
        // delivered when it resets.
        adapter.swapCursor(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restart loader 1, replacing any existing instance
        LoaderManager.getInstance(this).restartLoader(1, null, this);
    }
}
