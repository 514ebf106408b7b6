/*
 * Turns the country-prefix reply into a pick list. On code 200 it inflates popup_phone, builds one
 * PhoneAdapter.CountryCode per element of the data array and passes the list to adapter.a. It
 * wraps the inflated view in the object held as popup and calls popup.a(view) with the tapped
 * view. Picking a row writes the area code into the shared LoginViewHolder and its label, then
 * calls popup.a(). A LetterSideBar scrolls to the first entry with the touched letter. Any other
 * code toasts the server's msg, and a failed request toasts the exception message.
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
import java.util.List;

class CountryCodeObserver extends UrlObserver {
    final CountryCodeClickListener listener;
    final View view;

    CountryCodeObserver(CountryCodeClickListener listener, Context context, View view) {
        super(context);
        this.listener = listener;
        this.view = view;
    }

    @Override
    protected void onSuccees(Object o) {
        handleResponse((JsonObject) o);
    }
    protected void handleResponse(JsonObject json) {
        if (json.get("code").getAsInt() == 200) {
            View inflate = View.inflate(listener.activity, R.layout.popup_phone, null);
            final com.hjq.library.a.e popup = new com.hjq.library.a.e(inflate);
            RecyclerView recyclerView = inflate.findViewById(R.id.rv_phone_list);
            PhoneAdapter adapter = new PhoneAdapter(listener.activity);
            final List<PhoneAdapter.CountryCode> list = new ArrayList<>();
            // Each element must hold string fields country, areaCode and firstLetter. The list
            // keeps server order, and the side-bar search below depends on that order to find the
            // first match.
            for (JsonElement element : json.getAsJsonArray("data")) {
                String countryName = element.getAsJsonObject().get("country").getAsString();
                String countryPrefix = element.getAsJsonObject().get("areaCode").getAsString();
                String firstLetter = element.getAsJsonObject().get("firstLetter").getAsString();
                list.add(new PhoneAdapter.CountryCode(countryName, countryPrefix, firstLetter));
            }
            adapter.a(list);
            adapter.a(R.id.fl_phone_address, new com.hjq.library.base.c_2.a_2() {
                @Override
                public void a(RecyclerView recyclerView, View itemView, int position) {
                    // The holder's countryCode is what SmsClickListener later sends with the phone
                    // number. The label shows it with a plus, so areaCode 86 becomes +86.
                    listener.holder.countryCode = ((PhoneAdapter.CountryCode) adapter.a(position)).getAreaCode();
                    listener.holder.mGlobalView.getTextView().setText("+" + listener.holder.countryCode);
                    popup.a();
                }
            });
            recyclerView.setAdapter(adapter);
            LetterSideBar sideBar = inflate.findViewById(R.id.sb_phone_bar);
            sideBar.setOnLetterTouchListener(new LetterSideBar.OnLetterTouchListener() {
                @Override
                public void onLetterSelected(CharSequence letter) {
                    // The linear scan stops at the first match. With letters A, A, B a touch on B
                    // scrolls to index 2, and a letter with no entry leaves the list where it is.
                    for (int i = 0; i < list.size(); i++) {
                        if (letter.toString().equals(list.get(i).getFirstLetter())) {
                            recyclerView.scrollToPosition(i);
                            break;
                        }
                    }
                }
            });
            popup.a(view);
        } else {
            listener.activity.showToast(json.get("msg").getAsString());
        }
    }
    @Override
    protected void onFailure(Throwable e, boolean isNetWorkError) {
        listener.activity.showToast(e.getMessage());
    }
}
