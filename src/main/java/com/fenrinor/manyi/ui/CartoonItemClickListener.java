/*
 * Opens a tapped entry of the cartoon list. It rebuilds a Cartoon from the row's map, then starts
 * the reader activity or the advert activity depending on login and VIP status. Both paths send
 * the same cartoon_id and cartoon_entity extras. The current activity finishes after either start,
 * so the list screen closes behind the opened one.
 */
package com.fenrinor.manyi.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.manyi.ManyiData;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.Bean.Cartoon;

import java.util.HashMap;

final class CartoonItemClickListener implements AdapterView.OnItemClickListener {
    final ManHuaActivity activity;
    
    CartoonItemClickListener(ManHuaActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        // Each row is a HashMap from field names to values, and every number is parsed from the
        // value's string form. A missing key therefore throws a NullPointerException, and a
        // non-numeric value throws a NumberFormatException.
        HashMap data = (HashMap) parent.getItemAtPosition(position);
        
        int cartoonId = Integer.parseInt(data.get("id").toString());
        String title = data.get("title").toString();
        String thumb_path = data.get("thumb_path").toString();
        int category_id = Integer.parseInt(data.get("category_id").toString());
        int support_count = Integer.parseInt(data.get("support_count").toString());
        int fav_count = Integer.parseInt(data.get("fav_count").toString());
        
        Cartoon cartoon = new Cartoon();
        cartoon.setId(cartoonId);
        cartoon.setTitle(title);
        cartoon.setThumb_path(thumb_path);
        cartoon.setCategory_id(category_id);
        cartoon.setSupport_count(support_count);
        cartoon.setFav_count(fav_count);

        // Only a logged-in VIP user goes straight to the reader. Because && short-circuits,
        // getUserInfo is not called for a user who is not logged in.
        if (MyApplication.getInstance().isLogin() && MyApplication.getInstance().getUserInfo().getIsVip()) {
            Log.v("getInfo", "getInfo;;;;;;ManHuaActivity");
            // The cartoon id is stored as a string in the shared data holder before the new screen
            // starts.
            ManyiData.getInstance().setCartoonInfo(cartoonId + "");
            Intent intent = new Intent(activity, ManHuaActivity.class);
            intent.putExtra("cartoon_id", cartoonId);
            intent.putExtra("cartoon_entity", cartoon);
            activity.startActivity(intent);
        } else {
            // Guests and non-VIP users are routed through the advert screen with the same id and
            // entity extras.
            Intent intent = new Intent(activity, AdvActivity.class);
            intent.putExtra("cartoon_id", cartoonId);
            intent.putExtra("cartoon_entity", cartoon);
            activity.startActivity(intent);
        
        }
        activity.finish();
    }
}
