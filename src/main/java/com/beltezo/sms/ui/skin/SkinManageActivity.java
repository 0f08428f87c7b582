package com.beltezo.sms.ui.skin;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltezo.core.model.SkinFileInfo;
import com.beltezo.sms.pro.huawei.R;
import com.fenritra.base.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.SkinEngine;
import unnamed.TitleBarHelper;

/**
 * 皮肤管理: the skins kept on the device, each but the one in use with a delete action. Opened by
 * the theme list (AppRouter.openSkinManage, request code 5); a deletion answers RESULT_OK so the list
 * is rebuilt.
 */
@Route(path = "/app/skinManageActivity")
public class SkinManageActivity extends BaseActivity {
    public RecyclerView skinRv;
    public final List<SkinFileInfo> skins = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skin_manage_activity);
        new TitleBarHelper(this).setTitle("皮肤管理");
        skinRv = findViewById(R.id.skin_manage_rv);
        skinRv.setLayoutManager(new LinearLayoutManager(this));
        loadSkins();
        skinRv.setAdapter(new SkinManageAdapter());
    }

    public final void loadSkins() {
        skins.clear();
        for (SkinFileInfo skin : SkinEngine.getInstance().loadSkinFileInfos()) {
            if (!skin.isUsing()) {
                skins.add(skin);
            }
        }
    }

    public final void deleteSkin(SkinFileInfo skin) {
        SkinEngine.getInstance().deleteSkinFiles(skin);
        loadSkins();
        skinRv.getAdapter().notifyDataSetChanged();
        setResult(Activity.RESULT_OK);
    }

    private class SkinManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.skin_manage_item, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SkinFileInfo skin = skins.get(position);
            ((TextView) holder.itemView.findViewById(R.id.skin_manage_title_tv)).setText(skin.getTitle());
            holder.itemView.findViewById(R.id.skin_manage_delete_tv).setOnClickListener(v -> deleteSkin(skin));
        }

        @Override
        public int getItemCount() {
            return skins.size();
        }
    }
}
