/*
 * Handles the country prefix list response for the country selector. On code 200 it builds country
 * entries from the data array and fills a PhoneAdapter. It wires a row tap that stores the chosen
 * area code in the holder and updates the prefix label, plus a letter side bar that scrolls the
 * list. The layout is then shown against the view that was clicked. Any other code, or a request
 * failure, only shows a toast.
 */
package com.fendadex.pad.login;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.http.action.UrlObserver;
import com.fendadex.pad.PhoneAdapter;
import com.fendadex.obberen.pad.R;
import com.fendadex.widget.LetterSideBar;

import java.util.ArrayList;
import java.util.Iterator;

class ForgotPasswordViewHolder$7$1 extends UrlObserver {
    final ForgotPasswordViewHolder$7 listener;
    final View anchorView;

    ForgotPasswordViewHolder$7$1(ForgotPasswordViewHolder$7 aVar, Context context, View view) {
        super(context);
        this.listener = aVar;
        this.anchorView = view;
    }

    @Override
    protected void onSuccees(Object obj) {
        showCountryList((JsonObject) obj);
    }

    protected void showCountryList(JsonObject response) {
        // Anything but code 200 shows the server's msg text and builds no list.
        if (response.get("code").getAsInt() != 200) {
            this.listener.presenter.showToast(response.get("msg").getAsString());
            return;
        }
        final View inflate = View.inflate(this.listener.presenter.getActivity(), R.layout.popup_phone, null);
        final com.hjq.library.a.e popup = new com.hjq.library.a.e(inflate);
        final RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_phone_list);
        final PhoneAdapter phoneAdapter = new PhoneAdapter(this.listener.presenter.getActivity());
        final ArrayList arrayList = new ArrayList();
        Iterator<JsonElement> it = response.getAsJsonArray("data").iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            JsonElement next = it.next();
            // Each data element must carry country, areaCode and firstLetter; entries keep the
            // server's order.
            String asString = next.getAsJsonObject().get("country").getAsString();
            arrayList.add(new PhoneAdapter.CountryCode(asString, next.getAsJsonObject().get("areaCode").getAsString(), next.getAsJsonObject().get("firstLetter").getAsString()));
        }
        phoneAdapter.a(arrayList);
        phoneAdapter.a(R.id.fl_phone_address, new com.hjq.library.base.c_2.a_2() {

            @Override
            public void a(RecyclerView recyclerView, View view, int i) {
                // The CountryCode returned for position i supplies the new countryCode, which
                // later SMS and password requests send; an area code "1" is shown as "+1".
                ForgotPasswordViewHolder$7$1.this.listener.holder.countryCode = ((PhoneAdapter.CountryCode) phoneAdapter.a(i)).getAreaCode();
                ForgotPasswordViewHolder$7$1.this.listener.holder.mGlobalView.getTextView().setText("+" + ForgotPasswordViewHolder$7$1.this.listener.holder.countryCode);
                popup.a();
            }
        });
        recyclerView.setAdapter(phoneAdapter);
        ((LetterSideBar) inflate.findViewById(R.id.sb_phone_bar)).setOnLetterTouchListener(new LetterSideBar.OnLetterTouchListener() {

            @Override
            public void onLetterSelected(CharSequence charSequence) {
                // Scrolls to the first entry whose firstLetter equals the touched letter; a letter
                // with no entry leaves the list where it is.
                for (int i = 0; i < arrayList.size(); i++) {
                    if (charSequence.toString().equals(((PhoneAdapter.CountryCode) arrayList.get(i)).getFirstLetter())) {
                        recyclerView.scrollToPosition(i);
                        return;
                    }
                }
            }
        });
        popup.a(this.anchorView);
    }

    @Override
    protected void onFailure(Throwable th, boolean z) {
        // A failed request toasts the throwable's message.
        this.listener.presenter.showToast(th.getMessage());
    }
}
