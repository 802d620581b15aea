/*
 * Binds a dialog layout's views into typed final fields: a back icon, a header text and six type
 * icons. inflate builds the layout without attaching it, optionally adds it to parent, then hands
 * it to bind. bind looks up each required child by id in a fixed order and builds the binding only
 * when all eight are found, throwing otherwise.
 */
package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvobex.goose.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogXstreamMultiBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView headerBackIcon;

    @NonNull
    public final TextView headerSimpleRecording;

    @NonNull
    public final ImageView type1Icon;

    @NonNull
    public final ImageView type2Icon;

    @NonNull
    public final ImageView type3Icon;

    @NonNull
    public final ImageView type4Icon;

    @NonNull
    public final ImageView type5Icon;

    @NonNull
    public final ImageView type6Icon;

    public DialogXstreamMultiBinding(@NonNull FrameLayout rootView, @NonNull ImageView headerBackIcon,
                                     @NonNull TextView headerSimpleRecording, @NonNull ImageView type1, @NonNull ImageView type2,
                                     @NonNull ImageView type3, @NonNull ImageView type4, @NonNull ImageView type5,
                                     @NonNull ImageView type6) {
        this.root = rootView;
        this.headerBackIcon = headerBackIcon;
        this.headerSimpleRecording = headerSimpleRecording;
        this.type1Icon = type1;
        this.type2Icon = type2;
        this.type3Icon = type3;
        this.type4Icon = type4;
        this.type5Icon = type5;
        this.type6Icon = type6;
    }

    /**
     * Returns the FrameLayout given to the constructor, which is the layout's top view.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Each step stores its id before searching, so when a lookup fails and leaves the labeled
     * block, id still names that view and its resource name goes into the exception message. For
     * example, if type_3 is absent, type_1 and type_2 are found first and the message names
     * type_3. rootView must be a FrameLayout, since it is cast to one.
     */
    @NonNull
    public static DialogXstreamMultiBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.header_back_icon;
            ImageView headerBackIcon = ViewBindings.findChildViewById(rootView, id);
            if (headerBackIcon == null) {
                break missingId;
            }

            id = R.id.header_simple_recording;
            TextView headerSimpleRecording = ViewBindings.findChildViewById(rootView, id);
            if (headerSimpleRecording == null) {
                break missingId;
            }

            id = R.id.type_1;
            ImageView type1 = ViewBindings.findChildViewById(rootView, id);
            if (type1 == null) {
                break missingId;
            }

            id = R.id.type_2;
            ImageView type2 = ViewBindings.findChildViewById(rootView, id);
            if (type2 == null) {
                break missingId;
            }

            id = R.id.type_3;
            ImageView type3 = ViewBindings.findChildViewById(rootView, id);
            if (type3 == null) {
                break missingId;
            }

            id = R.id.type_4;
            ImageView type4 = ViewBindings.findChildViewById(rootView, id);
            if (type4 == null) {
                break missingId;
            }

            id = R.id.type_5;
            ImageView type5 = ViewBindings.findChildViewById(rootView, id);
            if (type5 == null) {
                break missingId;
            }

            id = R.id.type_6;
            ImageView type6 = ViewBindings.findChildViewById(rootView, id);
            if (type6 == null) {
                break missingId;
            }

            return new DialogXstreamMultiBinding((FrameLayout) rootView, headerBackIcon, headerSimpleRecording,
                    type1, type2, type3, type4, type5, type6);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passing attachToParent as true needs a non-null parent, because parent.addView is then
     * called on it.
     */
    @NonNull
    public static DialogXstreamMultiBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_xstream_multi_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates with no parent and leaves the root detached for the caller to place.
     */
    @NonNull
    public static DialogXstreamMultiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
