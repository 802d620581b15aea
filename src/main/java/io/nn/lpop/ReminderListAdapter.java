/*
 * Shows a vertical list of reminder sections: each entry in items gives a view type from 99 to
 * 103, and that type picks which of five reminder lists the row shows (currently running, today,
 * tomorrow, future, or reminded and ended). All the work happens when a view holder is created,
 * because the ReminderItemView constructor inflates and fills the row; onBindViewHolder binds
 * nothing. Each non-empty section builds its own ReminderAdapter inside a VerticalGridView. A long
 * press opens a Delete/Close popup, and Delete leads through a ParentalControlDialog to removing
 * the item from the shared list, deleting its database row off the main thread, and cancelling its
 * alarm. Static helpers on the outer class forward calls from the anonymous listeners back into
 * the row that owns them.
 */
package io.nn.lpop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.activities.RemainderTVActivity;
import com.ixsalin.iptv.android.database.AppDatabase;
import com.ixsalin.iptv.android.models.BaseFakeModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;
import com.ixsalin.iptv.android.models.ViewWrapper;
import com.ixsalin.iptv.android.services.MyIntentService;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter whose row count and row kinds come from items, while the row contents come from the
 * five reminder lists passed to the constructor.
 */
public class ReminderListAdapter extends RecyclerView.Adapter{
    public static final String TAG = "ReminderListAdapter";
    public int limit = 150;
    /**
     * Passed unchanged as an extra to the player activity in playChannel.
     */
    public ConnectionInfoModel connectionInfo;
    /**
     * Its size is the row count, and each element's getViewType picks the section that row shows.
     */
    public ArrayList<BaseFakeModel> items;
    public Context context;
    /**
     * Receives onDataChanged after a reminder is deleted through the confirm dialog; a null
     * listener is skipped.
     */
    public OnReminderChangedListener listener;
    /**
     * Screen height and width are both read from the display metrics once, in the constructor.
     */
    public int screenHeight;
    public int screenWidth;
    /**
     * The constructor stores these lists by reference, not as copies, so deletions made by a
     * section's dialog change the caller's lists too.
     */
    public List<LiveChannelModelforsc> currentReminders;
    public List<LiveChannelModelforsc> todayReminders;
    public List<LiveChannelModelforsc> tomorrowReminders;
    public List<LiveChannelModelforsc> futureReminders;
    public List<LiveChannelModelforsc> endedReminders;

    /**
     * The constructor's alreadyReminders argument becomes endedReminders, which is shown by view
     * type 103. context is cast to Activity, so passing any other Context throws
     * ClassCastException here.
     */
    public ReminderListAdapter(ConnectionInfoModel connectionInfo,ArrayList<BaseFakeModel> items,List<LiveChannelModelforsc> alreadyReminders,List<LiveChannelModelforsc> futureReminders,List<LiveChannelModelforsc> todayReminders,List<LiveChannelModelforsc> tomorrowReminders,List<LiveChannelModelforsc> currentReminders,Context context,OnReminderChangedListener listener) {
        this.connectionInfo=connectionInfo;
        this.items = items;
        this.endedReminders = alreadyReminders;
        this.futureReminders = futureReminders;
        this.todayReminders = todayReminders;
        this.tomorrowReminders = tomorrowReminders;
        this.currentReminders = currentReminders;
        this.context = context;
        this.listener = listener;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        System.out.println("window height" + screenHeight);
        screenWidth = displayMetrics.widthPixels;

    }

    @Override
    public int getItemCount() {
        // Logs at error level on every call; RecyclerView calls this often, so the log is noisy.
        Log.e(TAG, "getItemCount: " + items.size());
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        Log.e(TAG, "getItemViewType:qqq "+ items.get(position).getViewType());
        Log.e(TAG, "getItemViewType:aaa "+ position);
        // The value returned here is the viewType later handed to onCreateViewHolder, so it must
        // be 99 to 103 for the row to get any content.
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int listPosition) {
        Log.e(TAG, "onBindViewHolder: listPosition"+listPosition );
        // Both cases are empty, so nothing is rebound on reuse. RecyclerView only reuses a holder
        // for the same view type, so a recycled row still shows the section it was built for, but
        // its content is fixed from the moment it was created.
        switch (viewHolder.getItemViewType()) {
            case 99:

                break;

            case 333:

                break;
        }


    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each call builds a fresh ReminderItemView, whose constructor inflates and fills the row
        // for this viewType. A type outside 99 to 103 matches no case and yields an empty
        // FrameLayout.
        return new ViewWrapper(new ReminderItemView(this, context, viewType));
    }

    /**
     * Static accessor that the anonymous listeners inside ReminderItemView use to reach the
     * currently running list.
     */
    public static List<LiveChannelModelforsc> getCurrentReminders(ReminderListAdapter adapter) {
         return adapter.currentReminders;
    }

    /**
     * A single section row. It holds its own title, count, no-data text, grid and ReminderAdapter,
     * plus the popup currently open for it.
     */
    public class ReminderItemView extends FrameLayout {

        public VerticalGridView recyclerView;
        public TextView noDataText;
        public LinearLayout videosLayout;
        /**
         * Holds the single popup for this row; showPopupMenu dismisses any earlier one before
         * replacing it.
         */
        public PopupWindow popupWindow;
        /**
         * Updated by the grid's child-selection listener with the index of the focused reminder.
         */
        public int selectedPosition;
        public TextView countText;
        /**
         * Assigned only when the section's list is non-empty; otherwise it stays null and
         * getAdapter returns null.
         */
        public ReminderAdapter adapter;
        public TextView titleText;

        public ReminderItemView(final ReminderListAdapter outer, @NotNull final Context context, int viewType) {
            super(context);
            switch (viewType) {

                case 99:

                    // Every case inflates the same layout into this view and then looks up the
                    // same child views; the cases differ only in which list, title and empty
                    // message they use.
                    inflate(context, R.layout.layoutrecording, this);

                    videosLayout = findViewById(R.id.rcldashvoardvideos);
                    titleText=findViewById(R.id.txtfreelable);
                    countText = findViewById(R.id.txthowmuch);
                    recyclerView = findViewById(R.id.recyclerView);
                    noDataText = findViewById(R.id.text_no_data);
                    // The count is the list size joined straight onto the reminders string with no
                    // separator, so a size of 3 shows "3" followed by that string's text.
                    countText.setText(getCurrentReminders(ReminderListAdapter.this).size()+ReminderListAdapter.this.context.getResources().getString(R.string.reminders));
                    titleText.setText(ReminderListAdapter.this.context.getResources().getString(R.string.currently_running_reminder));

                    // With no current reminders, the row shows the no-data message and hides the
                    // grid, and no adapter is created.
                    if (getCurrentReminders(ReminderListAdapter.this) == null || getCurrentReminders(ReminderListAdapter.this).isEmpty()) {

                        noDataText.setVisibility(View.VISIBLE);
                        noDataText.setText(ReminderListAdapter.this.context.getResources().getString(R.string.no_reminder_found_for_current));
                        recyclerView.setVisibility(View.GONE);
                    }
                    else {
                        // Proceed with initializing and using the VerticalGridView only if the list is not null
                        noDataText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        // This section is the only one whose tap plays the reminder's channel; the
                        // other four sections give onItemClick an empty body.
                        adapter = new ReminderAdapter(ReminderListAdapter.this.context, getCurrentReminders(ReminderListAdapter.this), new ReminderAdapter.OnReminderClickListener() {

                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {

                                // Find the view that represents the long-pressed item in the RecyclerView
                                View longPressedView = ((ReminderAdapter.ReminderViewHolder) holder).itemView;
                                if (longPressedView != null) {
                                    // Passes this section's own list and adapter, so a later
                                    // delete removes the item from the matching list and refreshes
                                    // the matching grid.
                                    showPopupMenuAt(ReminderItemView.this, longPressedView, getCurrentReminders(getOuter()), position, getAdapter(ReminderItemView.this));
                                }
                            }

                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                                // Goes through playItem to playChannel, which starts the player
                                // activity with the reminder at this position.
                                playItem(ReminderItemView.this, getCurrentReminders(getOuter()), holder, position);
                            }
                        });

                        // Records the focused child's index on every selection change, which
                        // happens when the d-pad moves focus.
                        recyclerView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                            @Override
                            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildViewHolderSelected(parent, child, position, subposition);
                                setSelectedPosition(ReminderItemView.this, position);
                            }
                        });

                        // The VerticalGridView gets a plain LinearLayoutManager in place of its
                        // own layout manager before the adapter is attached.
                        recyclerView.setLayoutManager(new LinearLayoutManager(ReminderListAdapter.this.context));
                        recyclerView.setAdapter(adapter);
                    }

                    break;

                case 100:

                    inflate(context, R.layout.layoutrecording, this);

                    videosLayout = findViewById(R.id.rcldashvoardvideos);
                    titleText=findViewById(R.id.txtfreelable);
                    countText = findViewById(R.id.txthowmuch);
                    recyclerView = findViewById(R.id.recyclerView);
                    noDataText = findViewById(R.id.text_no_data);
                    countText.setText(todayReminders.size()+ReminderListAdapter.this.context.getResources().getString(R.string.reminders));
                    // The title here is a literal string, not a string resource as in the other
                    // sections.
                    titleText.setText("Today");

                    if (todayReminders == null || todayReminders.isEmpty()) {

                        noDataText.setVisibility(View.VISIBLE);
                        // The message is set only in this empty branch; in the other branch the
                        // text view is just hidden.
                        noDataText.setText(ReminderListAdapter.this.context.getResources().getString(R.string.no_reminder_found_for_today));
                        recyclerView.setVisibility(View.GONE);
                    }
                    else {
                        // Proceed with initializing and using the VerticalGridView only if the list is not null
                        noDataText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        adapter = new ReminderAdapter(ReminderListAdapter.this.context, todayReminders, new ReminderAdapter.OnReminderClickListener() {

                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {

                                // Find the view that represents the long-pressed item in the RecyclerView
                                View longPressedView = ((ReminderAdapter.ReminderViewHolder) holder).itemView;
                                if (longPressedView != null) {
                                    // Reads todayReminders through getOuter(), which resolves to
                                    // the enclosing adapter instance from inside the anonymous
                                    // class.
                                    showPopupMenuAt(ReminderItemView.this, longPressedView, getOuter().todayReminders, position, getAdapter(ReminderItemView.this));
                                }
                            }

                            // Tapping a today reminder does nothing; only a long press has an
                            // effect in this section.
                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                            }
                        });

                        recyclerView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                            @Override
                            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildViewHolderSelected(parent, child, position, subposition);
                                setSelectedPosition(ReminderItemView.this, position);
                            }
                        });

                        recyclerView.setLayoutManager(new LinearLayoutManager(ReminderListAdapter.this.context));
                        recyclerView.setAdapter(adapter);
                    }

                    break;

                case 101:

                    inflate(context, R.layout.layoutrecording, this);

                    titleText=findViewById(R.id.txtfreelable);

                     countText = findViewById(R.id.txthowmuch);
                     // The count is set before the view lookups below and before the null check
                     // that follows.
                     countText.setText(tomorrowReminders.size()+ReminderListAdapter.this.context.getResources().getString(R.string.reminders));
                     recyclerView = findViewById(R.id.recyclerView);
                    // Unlike the today section, the title comes from a string resource.
                    titleText.setText(R.string.tomorrow);
                    noDataText = findViewById(R.id.text_no_data);
                    // An empty tomorrow list shows the no-data message and hides the grid, the
                    // same as the sections above.
                    if (tomorrowReminders == null || tomorrowReminders.isEmpty()) {
                        noDataText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        noDataText.setText(R.string.no_reminder_found_for_tomorrow);
                    }
                    else {
                        // Proceed with initializing and using the VerticalGridView only if the list is not null
                        noDataText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);


                        adapter = new ReminderAdapter(ReminderListAdapter.this.context, tomorrowReminders, new ReminderAdapter.OnReminderClickListener() {

                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {

                                // Find the view that represents the long-pressed item in the RecyclerView
                                View longPressedView = ((ReminderAdapter.ReminderViewHolder) holder).itemView;
                                if (longPressedView != null) {
                                    // Hands the tomorrow list and this row's adapter to the shared
                                    // popup path.
                                    showPopupMenuAt(ReminderItemView.this, longPressedView, getOuter().tomorrowReminders, position, getAdapter(ReminderItemView.this));
                                }
                            }

                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                            }
                        });

                        recyclerView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                            @Override
                            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildViewHolderSelected(parent, child, position, subposition);
                                setSelectedPosition(ReminderItemView.this, position);
                            }
                        });

                        recyclerView.setLayoutManager(new LinearLayoutManager(ReminderListAdapter.this.context));
                        recyclerView.setAdapter(adapter);
                    }
                    break;

                case 102:
                    inflate(context, R.layout.layoutrecording, this);
                     titleText=findViewById(R.id.txtfreelable);
                     countText = findViewById(R.id.txthowmuch);
                     recyclerView = findViewById(R.id.recyclerView);
                    noDataText = findViewById(R.id.text_no_data);


                    // For the future section, an empty list hides the grid, the count and the
                    // title, and noDataText keeps whatever visibility the layout gives it. So the
                    // row shows no empty-state message the way the other sections do.
                    if (futureReminders == null || futureReminders.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        countText.setVisibility(GONE);
                        titleText.setVisibility(GONE);
                    }
                    else {
                        // The count and the "Future" title are set only when there are future
                        // reminders.
                        countText.setText(futureReminders.size()+ReminderListAdapter.this.context.getResources().getString(R.string.reminders));
                        titleText.setText("Future");
                        // Proceed with initializing and using the VerticalGridView only if the list is not null
                        noDataText.setVisibility(View.GONE);

                        // This branch does not set the grid's visibility, so the grid relies on
                        // the visibility it was inflated with.
                        adapter = new ReminderAdapter(ReminderListAdapter.this.context, futureReminders, new ReminderAdapter.OnReminderClickListener() {

                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {

                                // Find the view that represents the long-pressed item in the RecyclerView
                                View longPressedView = ((ReminderAdapter.ReminderViewHolder) holder).itemView;
                                if (longPressedView != null) {
                                    // Delete from this popup removes the reminder from
                                    // futureReminders.
                                    showPopupMenuAt(ReminderItemView.this, longPressedView, getOuter().futureReminders, position, getAdapter(ReminderItemView.this));
                                }
                            }

                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                            }
                        });

                        recyclerView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                            @Override
                            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildViewHolderSelected(parent, child, position, subposition);
                                setSelectedPosition(ReminderItemView.this, position);
                            }
                        });

                        recyclerView.setLayoutManager(new LinearLayoutManager(ReminderListAdapter.this.context));
                        recyclerView.setAdapter(adapter);
                    }
                    break;

                case 103:
                    inflate(context, R.layout.layoutrecording, this);
                     titleText=findViewById(R.id.txtfreelable);
                     countText = findViewById(R.id.txthowmuch);
                    // The ended count uses endedReminders, which the constructor took in as
                    // alreadyReminders.
                    countText.setText(endedReminders.size()+ReminderListAdapter.this.context.getResources().getString(R.string.reminders));
                    recyclerView = findViewById(R.id.recyclerView);
                    titleText.setText(R.string.reminded_and_ended);
                    noDataText = findViewById(R.id.text_no_data);


                    // An empty ended list shows the generic no-reminder message and hides the
                    // grid.
                    if (endedReminders == null || endedReminders.isEmpty())
                    {
                        noDataText.setVisibility(View.VISIBLE);
                        noDataText.setText(R.string.no_reminder_found);
                        recyclerView.setVisibility(View.GONE);
                    }
                    else {
                        // Proceed with initializing and using the VerticalGridView only if the list is not null
                        noDataText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        adapter = new ReminderAdapter(ReminderListAdapter.this.context, endedReminders, new ReminderAdapter.OnReminderClickListener() {

                            @Override
                            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {

                                // Find the view that represents the long-pressed item in the RecyclerView
                                View longPressedView = ((ReminderAdapter.ReminderViewHolder) holder).itemView;
                                if (longPressedView != null) {
                                    // Long-press delete works here too, so ended reminders can be
                                    // cleared from the list and the database.
                                    showPopupMenuAt(ReminderItemView.this, longPressedView, getOuter().endedReminders, position, getAdapter(ReminderItemView.this));
                                }
                            }

                            @Override
                            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                            }
                        });

                        recyclerView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                            @Override
                            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildViewHolderSelected(parent, child, position, subposition);
                                setSelectedPosition(ReminderItemView.this, position);
                            }
                        });

                        recyclerView.setLayoutManager(new LinearLayoutManager(ReminderListAdapter.this.context));
                        recyclerView.setAdapter(adapter);
                    }
                    break;
            }
        }

        /**
         * Deletes one reminder. A null model is skipped. Otherwise the database row is deleted by
         * uid on a background thread, and then, back on the main thread, the alarm's PendingIntent
         * is rebuilt and cancelled and a toast is shown.
         */
        @SuppressLint("StaticFieldLeak")
        public final void removeReminder(final LiveChannelModelforsc modelforsc){
            if (modelforsc != null)
            {
                new BackgroundTask<Void, Void>() {

                    @Override
                    public Void doInBackground(Void... voids) {

                        // The database delete runs in doInBackground, so it stays off the UI
                        // thread.
                        AppDatabase.getInstance(context).deleteByUid(modelforsc.getUid());
                        return null;
                    }


                    @Override
                    public void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        Intent notificationIntent = new Intent(context, MyIntentService.class);
                        PendingIntent pendingIntent = null;
                        // From Android 12 (API S) a PendingIntent must declare its mutability, so
                        // FLAG_MUTABLE is used there; older versions use FLAG_UPDATE_CURRENT.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            Log.e(TAG, "newNotification if....: " );
                            // The request code is the reminder uid cast to int, and the intent
                            // targets MyIntentService. AlarmManager.cancel only matches an alarm
                            // whose PendingIntent has the same request code and an equivalent
                            // intent.
                            pendingIntent = PendingIntent.getBroadcast(context, (int)modelforsc.getUid(), notificationIntent, PendingIntent.FLAG_MUTABLE);
                        } else
                            pendingIntent = PendingIntent.getBroadcast(context, (int)modelforsc.getUid(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        // AlarmManager.cancel removes any alarm that matches this PendingIntent.
                        if (pendingIntent != null) { am.cancel(pendingIntent);}

                        // The toast is shown after the alarm is cancelled, on the main thread in
                        // onPostExecute.
                        Toast.makeText(context, "Reminder Removed Successfully", Toast.LENGTH_SHORT).show();
                    }
                }.execute();

            }
        }

        /**
         * Builds and shows the Delete/Close popup next to the long-pressed item. list, position
         * and adapter are captured for the delete path.
         */
        public final void showPopupMenu(View anchorView, List<LiveChannelModelforsc> list, int position, ReminderAdapter adapter) {
            // Dismiss any existing popup window
            if (popupWindow != null) {
                // Dismissing first keeps at most one popup open for this row at a time.
                popupWindow.dismiss();
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with a null parent because the PopupWindow, not a view
            // hierarchy, hosts it.
            View popupView = inflater.inflate(R.layout.layout_popup, null);
            RecyclerView popupRecyclerView = popupView.findViewById(R.id.recycler_popup);
            popupRecyclerView.setLayoutManager(new LinearLayoutManager(context));

            // Set the popup window dimensions
            popupWindow = new PopupWindow(
                    popupView,
                    (int) context.getResources().getDimension(R.dimen.popup_dialog_width),
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    true // Focusable
            );



            // Add delete and close options
            ArrayList<String> menuItems = new ArrayList<>();
            // The menu order is Delete first, then Close; the click handler matches on label text,
            // not on index.
            menuItems.add(context.getString(R.string.str_delete));
            menuItems.add(context.getString(R.string.popup_close));

            // Create an adapter for the popup menu items
            PopupMenuAdapter popupMenuAdapter = new PopupMenuAdapter(context, menuItems, new PopupMenuAdapter.OnPopupItemClickListener() {
                @Override
                public void onItemClick(PopupMenuAdapter.MenuViewHolder holder, int itemPosition) {
                    // Picks the label by the clicked index and compares it with the delete string;
                    // any other item, here Close, only dismisses.
                    String selectedItem = menuItems.get(itemPosition);

                    if (selectedItem.equals(context.getString(R.string.str_delete))) {
                        // Passes an empty path to the confirm dialog together with the section
                        // list, position and adapter captured at the long press.
                        confirmDelete(ReminderItemView.this, "", list, position, adapter);
                    }

                    // Dismisses through the row's popupWindow field, which is the popup that was
                    // just shown, after either choice.
                    getPopupWindow(ReminderItemView.this).dismiss();
                }
            });

            // Set the adapter to the RecyclerView in the popup window
            popupRecyclerView.setAdapter(popupMenuAdapter);

            // Show the popup near the long-pressed item
            if (popupWindow != null && anchorView != null) {
                // showAsDropDown puts the popup below the anchor. The y offset of minus the anchor
                // height lifts it to the anchor's top edge, and the x offset shifts it right by
                // half the width. For a 200×60 anchor the offset is (100, -60).
                popupWindow.showAsDropDown(anchorView, anchorView.getWidth() / 2, -anchorView.getHeight());
            }
        }

        /**
         * Shows a ParentalControlDialog and passes it a callback. When the callback runs, it takes
         * the reminder at position and removes it from the list. It then refreshes the grid,
         * deletes the reminder from the database and its alarm, and tells the listener.
         */
        public final void showDeleteDialog(String path, List<LiveChannelModelforsc> list, int position, ReminderAdapter adapter) {
            ParentalControlDialog.show(context, path, dialog -> {
                // Remove item from list and update adapter
                LiveChannelModelforsc reminder = list.get(position);
                if (adapter != null) {
                    // The removal and refresh happen only when an adapter was given, and they
                    // change the same list object the outer adapter holds.
                    list.remove(position); // Update original list
                    // notifyDataSetChanged redraws the whole section grid, because an item was
                    // removed at an arbitrary position.
                    adapter.notifyDataSetChanged(); // Update adapter's data
                }
                // Database deletion and alarm cancelling run even when adapter is null, via
                // removeReminder.
                removeItemReminder(ReminderItemView.this, reminder);
                if (listener != null) {
                    listener.onDataChanged(); // Notify about data change
                }
            });
        }

        /**
         * Opens RemainderTVActivity in live fullscreen mode for the reminder at position, with the
         * connection info and group name "all". The holder argument is accepted but not read.
         */
        public final void playChannel(List<LiveChannelModelforsc>  mList,RecyclerView.ViewHolder holder, int position) {
            LiveChannelModelforsc reminder = mList.get(position);


            Intent intent = new Intent(context, RemainderTVActivity.class);
            intent.putExtra("connectionInfoModel", connectionInfo);
            intent.putExtra("currentlySelectedGroupName", "all");
            intent.putExtra("media_type", "live_fullscreen");


            // The reminder model goes in as an extra and is read by the player activity under
            // currentPlayingChannel.
            intent.putExtra("currentPlayingChannel", reminder);
            context.startActivity(intent);
        }



    }

    /**
     * Returns the enclosing adapter instance; the anonymous listeners in ReminderItemView call it
     * to reach the outer reminder lists.
     */
    final ReminderListAdapter getOuter() {
        return ReminderListAdapter.this;
    }

    /**
     * Returns the row's section adapter, which is null when that section's list was empty.
     */
    public static ReminderAdapter getAdapter(ReminderListAdapter.ReminderItemView row) {
        return row.adapter;
    }

    /**
     * Static forwarder to the row's showPopupMenu. The raw List parameter lets callers pass any
     * section list without generics.
     */
    public static void showPopupMenuAt(ReminderListAdapter.ReminderItemView row, View longPressedView, List mList, int position, ReminderAdapter adapter) {
        row.showPopupMenu(longPressedView, mList, position, adapter);
    }

    /**
     * Static forwarder used by the delete dialog callback to run the row's database and alarm
     * removal.
     */
    public static void removeItemReminder(ReminderListAdapter.ReminderItemView reminderItemView, LiveChannelModelforsc reminder) {
        reminderItemView.removeReminder(reminder);
    }

    /**
     * Static forwarder that opens the confirm dialog for the given row, list position and adapter.
     */
    public static void confirmDelete(ReminderListAdapter.ReminderItemView reminderItemView, String path, List mList, int position, ReminderAdapter adapter) {
        reminderItemView.showDeleteDialog(path, mList, position, adapter);
    }

    /**
     * Static setter called from each grid's selection listener.
     */
    public static void setSelectedPosition(ReminderListAdapter.ReminderItemView row, int position) {
        row.selectedPosition = position;
    }

    /**
     * Static forwarder to playChannel, used only by the currently running section's tap handler.
     */
    public static void playItem(ReminderListAdapter.ReminderItemView row, List mList, RecyclerView.ViewHolder holder, int position) {
        row.playChannel(mList, holder, position);
    }

    /**
     * Returns the row's current popup so the popup's own click handler can dismiss it.
     */
    public static PopupWindow getPopupWindow(ReminderListAdapter.ReminderItemView row) {
        return row.popupWindow;
    }

    /**
     * Callback for the host screen, fired after a reminder has been removed through the delete
     * dialog.
     */
    public interface OnReminderChangedListener
    {
        void onDataChanged();
    }
}
