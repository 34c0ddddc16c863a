/*
 * Lists the current user's demandes. onCreateView posts the user id through StringIdRequest and
 * passes the list view to DemandeListListener. A long press on an item opens a contextual action
 * mode, which either posts the selected id for deletion or opens AddDemandeFragment with that id
 * under "idd" for editing. The options menu opens AddDemandeFragment with no arguments. The
 * long-press listener and the callback share actionMode and selectedDemandeId, so the press must
 * set the id before a menu item is chosen.
 */
package app.welberix;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.priveto.priveto.R;
import com.priveto.priveto.model.Demande;
import com.priveto.priveto.service.Controller;

import app.adapter.DemandeAdapter;
import app.session.SessionManager;

import java.util.ArrayList;

public class DemandesFragment extends Fragment {

    public View rootView;
    public ListView listView;
    public SessionManager session;
    public ArrayList<Demande> demandes;
    public ActionMode actionMode;
    public DemandeAdapter adapter;
    /**
     * The callback inflates the delete and update actions and keeps actionMode in step with the
     * open mode.
     */
    public ActionMode.Callback actionCallback = new ActionMode.Callback()
    {
        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu)
        {
            MenuInflater inflater = actionMode.getMenuInflater();
            inflater.inflate(R.menu.delete_update_menu, menu);
            // Stored here as well, so the long-press listener sees a mode is already open.
            DemandesFragment.this.actionMode = actionMode;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the system the menu was not changed.
            return false;
        }
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch(item.getItemId())
            {
                case R.id.action_delete:
                    // Posts the id recorded by the last long press; DeleteDemandeListener shows
                    // the server message and reloads the screen on success.
                    DemandeIdRequest request = new DemandeIdRequest(DemandesFragment.this, Request.Method.POST, getString(R.string.BASE_URL)+getString(R.string.URL_DELETEDEMANDE), new DeleteDemandeListener(DemandesFragment.this), new DemandeDeleteErrorListener(DemandesFragment.this), selectedDemandeId);
                    Controller.getInstance().addToRequestQueue(request, "req_demande");
                    // The mode closes right after queuing, without waiting for the response, and
                    // onDestroyActionMode then clears actionMode.
                    mode.finish();
                    return true;
                case R.id.action_update:
                    Fragment fragment = new AddDemandeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("idd", selectedDemandeId);
                    fragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, null).commit();
                    mode.finish();
                    return true;
                default:
                    return false;
            }
        }
        @Override
        public void onDestroyActionMode(ActionMode actionMode)
        {
            // Clearing the field lets the next long press start a new mode.
            DemandesFragment.this.actionMode = null;
        }
    };
    /**
     * Stays 0 until a long press picks an item.
     */
    public int selectedDemandeId = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_demande, container, false);
        setHasOptionsMenu(true);

        listView = rootView.findViewById(R.id.listview);
        session = new SessionManager(getContext());
        // The user id is read once per view and sent as the request's id parameter.
        String userId = session.getUserId();

        // Starts empty; long presses index into it by list position.
        demandes = new ArrayList<>();

        StringIdRequest request = new StringIdRequest(DemandesFragment.this, Request.Method.POST, getString(R.string.BASE_URL)+getString(R.string.URL_DEMANDES), new DemandeListListener(DemandesFragment.this, listView), new DemandeListErrorListener(DemandesFragment.this), userId);
        Controller.getInstance().addToRequestQueue(request, "req_demandes");
        /**
         * On long touch
         */
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only one action mode can be open at a time; while one is open the press is
                // reported as unhandled.
                if(actionMode != null)
                {
                    return false;
                }

                // Start the CAB using the ActionMode.Callback defined above
                actionMode = getActivity().startActionMode(actionCallback);
                view.setSelected(true);
                // The position indexes demandes, so that list must hold the items in the same
                // order the list view shows them.
                selectedDemandeId = demandes.get(position).getId();
                return true;
            }
        });
        return rootView;
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        // Any item other than the add action goes to the default handling.
        if(item.getItemId()!=R.id.action_ajouter)
            return super.onOptionsItemSelected(item);
        // Opens the form with no arguments, unlike the update action, which passes "idd".
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,new AddDemandeFragment(),null).commit();
        return true;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
    {
        inflater.inflate(R.menu.add_menu,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

}
