package app.welberix;

import android.util.Log;

import com.priveto.priveto.service.Controller;

import c.a.b.q.a_2;
import c.a.b.u;

public class OffersErrorListener implements a_2 {
    public final WelberixBottomSheetFragment fragment;

    public OffersErrorListener(WelberixBottomSheetFragment welberixBottomSheetFragment) {
        fragment=welberixBottomSheetFragment;
    }

    @Override
    public void a(u error) {
        Log.d("ContentValues", "Recieve offres Error: " +error.getMessage());
        Controller.showVolleyError(error,fragment.getContext());
    }
}
