/*
 * Stand-in for EaseUI's EaseContactAdapter: rows of EaseUser inflated from the layout resource it
 * is given, with the nick in the view "name" and the avatar in the view "avatar" (ids looked up by
 * name in the app's resources; em_default_avatar while there is no avatar).
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

public class EaseContactAdapter extends ArrayAdapter<EaseUser> {

    private final int resource;
    private final int nameId;
    private final int avatarId;
    private final int defaultAvatar;

    public EaseContactAdapter(Context context, int resource, List<EaseUser> users) {
        super(context, resource, users);
        this.resource = resource;
        String pkg = context.getPackageName();
        nameId = context.getResources().getIdentifier("name", "id", pkg);
        avatarId = context.getResources().getIdentifier("avatar", "id", pkg);
        defaultAvatar = context.getResources().getIdentifier("em_default_avatar", "drawable", pkg);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        EaseUser user = getItem(position);
        TextView name = (TextView) convertView.findViewById(nameId);
        if (name != null) {
            name.setText(user.getNick());
        }
        ImageView avatar = (ImageView) convertView.findViewById(avatarId);
        if (avatar != null) {
            if (user.getAvatar() == null || user.getAvatar().isEmpty()) {
                avatar.setImageResource(defaultAvatar);
            } else {
                Glide.with(getContext()).load(user.getAvatar()).placeholder(defaultAvatar).into(avatar);
            }
        }
        return convertView;
    }
}
