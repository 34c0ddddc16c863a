/*
 * Shows the signed-in user's offers in a list and lets the user add, edit or delete one. When its
 * view is created, it posts the user id from the session to the offers URL.
 * OfferListResponseListener then fills the shared offers list and sets the adapter. A long press
 * opens a contextual action mode and records the pressed offer's id, which the delete and update
 * actions read. The add menu item and the update action both swap in an AddOfferFragment; only
 * update passes the id in its arguments.
 */
package app.welberix.fragment;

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

import androidx.fragment.app.Fragment;

import app.adapter.OffreAdapter;

import app.session.SessionManager;

import com.android.volley.Request;
import com.priveto.priveto.R;
import com.priveto.priveto.model.Offre;
import com.priveto.priveto.service.Controller;

import java.util.ArrayList;

public class OfferListFragment extends Fragment {

    public View rootView;
    public ListView listView;
    public OffreAdapter adapter;
    public SessionManager session;
    /**
     * Filled by OfferListResponseListener in the order the server returns offers. It starts empty
     * each time the view is created.
     */
    public ArrayList<Offre> offers;

    /**
     * Non-null while the contextual menu is open. It is set again in onCreateActionMode and
     * cleared in onDestroyActionMode.
     */
    public ActionMode actionMode;
    /**
     * Id of the last long-pressed offer; it stays 0 until a press happens.
     */
    public int selectedOfferId=0;

    public OfferListFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_offre, container, false);
        setHasOptionsMenu(true);

        listView = (ListView) rootView.findViewById(R.id.listview);
        // session manager
        session = new SessionManager(getContext());
        String userId = session.getUserId();

        // Created before the request is queued, so the response listener always has a list to add
        // to.
        offers = new ArrayList<>();
        OffersRequest offersRequest = new OffersRequest(this, Request.Method.POST,
                getString(R.string.BASE_URL) + getString(R.string.URL_OFFRES), new OfferListResponseListener(this,listView), new OffersErrorListener(this),userId);
        Controller.getInstance().addToRequestQueue(offersRequest, "req_offres");

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returning false while a mode is open means a second long press neither starts
                // another mode nor changes the selected id.
                if (actionMode != null) {
                    return false;
                }
                actionMode = OfferListFragment.this.getActivity().startActionMode(actionModeCallback);
                view.setSelected(true);
                // Recorded here so the delete and update actions, which run later, know which
                // offer was pressed.
                selectedOfferId=offers.get(i).getId();
                return true;
            }
        });

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Only action_ajouter is handled here. Other items go to the superclass, and its result is
        // returned.
        switch (menuItem.getItemId()) {
            case R.id.action_ajouter:
                AddOfferFragment addOfferFragment = new AddOfferFragment();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, addOfferFragment,null).commit();
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.add_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    // delete or update offer button
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.delete_update_menu, menu);
            actionMode = mode;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed, so it is not updated.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            int menuItemId = item.getItemId();
            switch (menuItemId) {
                case R.id.action_delete:
                    DeleteOfferRequest deleteOfferRequest = new DeleteOfferRequest(OfferListFragment.this, Request.Method.POST,
                            getString(R.string.BASE_URL) + getString(R.string.URL_DELETEOFFRE), new DeleteOfferResponseListener(OfferListFragment.this),
                            new DeleteOfferErrorListener(OfferListFragment.this),selectedOfferId);
                    Controller.getInstance().addToRequestQueue(deleteOfferRequest, "req_offre");

                    // The mode closes right after queuing, without waiting for the reply.
                    // DeleteOfferResponseListener then reloads the list on success.
                    mode.finish();
                    return true;

                case R.id.action_update:
                    AddOfferFragment addOfferFragment = new AddOfferFragment();
                    Bundle bundle = new Bundle();
                    // Unlike the add menu item, this path passes the selected id to the new
                    // fragment under the key idO.
                    bundle.putInt("idO", selectedOfferId);
                    addOfferFragment.setArguments(bundle);

                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, addOfferFragment,null).commit();
                    mode.finish();
                    return true;

                default:
                    return false;
            }

        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the field is what lets the next long press open a new mode.
            actionMode = null;

        }
    };

}
