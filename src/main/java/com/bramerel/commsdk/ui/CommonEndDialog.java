/*
 * Builds a dialog for the end of a session that shows up to three promoted items, each with a
 * name, a description, an icon and a download button, plus yes, more and no buttons. The list
 * constructor first moves pinned items (isTop) out of the given list, then inflates the layout,
 * binds the clicks and fills the three slots. Pinned items go first, then the other items in
 * rotation from lIST_POSITION. Each download button carries its item as a view tag, and onClick
 * hands that tag to the CommonEndDialogListener. Clicks do nothing until setOnClickListener has
 * supplied a listener.
 */
package com.bramerel.commsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerel.commsdk.model.CommonPre;
import com.bramerel.commsdk.model.PushModel;
import com.bramerel.commsdk.service.AsyncImageLoader;
import com.bramerel.commsdk.util.MResource;
import com.bramerel.commsdk.util.ManagetUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonEndDialog extends Dialog implements View.OnClickListener {

    /**
     * Set only by the list constructor; every resource lookup and inflation below depends on it.
     */
    private Context context;
    public View MainLay;
    private TextView[] texts;
    private TextView[] escs;
    private ImageView[] icons;
    private CommonPre ruiyouPre;
    public CommonEndDialogListener listener;
    /**
     * Index into normalList of the next non-pinned item to show; it advances and wraps to 0 as
     * slots are filled.
     */
    public int lIST_POSITION = 0;
    /**
     * Pinned items gathered by mySort, in the order they appear in the given list.
     */
    private List<PushModel> TopList;
    /**
     * Number of slots taken by pinned items, from 0 to 3; non-pinned items fill the slots from
     * this index on.
     */
    private int topNum = 0;
    /**
     * This is the caller's own list object, with the pinned items removed.
     */
    private List<PushModel> normalList;

    public void setOnClickListener(CommonEndDialogListener listener) {
        this.listener = listener;
    }

    public CommonEndDialog(Context context, int theme) {
        // The theme argument is ignored; the style is always the one named EndDialog. This
        // constructor builds no content; only the list constructor inflates and fills views.
        super(context, MResource.getIdByName(context, "style", "EndDialog"));
    }

    /**
     * @param list    事件模型List
     */
    public CommonEndDialog(Context context, List<PushModel> list) {
        this(context, 0);
        this.context = context;
        // TopList must exist before mySort runs, because mySort adds pinned items to it.
        TopList = new ArrayList<PushModel>();
        // mySort changes the list the caller passed in and returns that same object.
        normalList = mySort(list);
        this.ruiyouPre = CommonPre.getInstance(context);

        // Keeps the start index inside normalList; an index at or past the end restarts at 0.
        if (this.lIST_POSITION >= normalList.size()) {
            this.lIST_POSITION = 0;
        }
        // The order matters: MainLay has to be inflated before btnInit and PushMsgSet look up
        // views inside it.
        setDialogView();
        btnInit();
        PushMsgSet();

    }

    /**
     * 初始化View
     */
    private void setDialogView() {
        MainLay = LayoutInflater.from(context).inflate(
                MResource.getIdByName(context, "layout", "enddialog"), null);
        setContentView(MainLay);

    }

    /**
     * 控件初始化及注册事件
     */
    private void btnInit() {

        MainLay.findViewById(
                MResource.getIdByName(context, "id", "iv_download0"))
                .setOnClickListener(this);
        MainLay.findViewById(
                MResource.getIdByName(context, "id", "iv_download1"))
                .setOnClickListener(this);
        MainLay.findViewById(
                MResource.getIdByName(context, "id", "iv_download2"))
                .setOnClickListener(this);
        MainLay.findViewById(MResource.getIdByName(context, "id", "yes"))
                .setOnClickListener(this);
        MainLay.findViewById(MResource.getIdByName(context, "id", "more"))
                .setOnClickListener(this);
        MainLay.findViewById(MResource.getIdByName(context, "id", "no"))
                .setOnClickListener(this);
    }

    /**
     * 添加推送信息3个
     */
    private void PushMsgSet() {
        // The arrays are indexed by slot 0 to 2, but the layout ids are numbered 1 to 3, so slot 0
        // uses tv_name1, tv_esc1 and iv_icon1.
        texts = new TextView[3];
        escs = new TextView[3];
        icons = new ImageView[3];
        texts[0] = (TextView) MainLay.findViewById(MResource.getIdByName(
                context, "id", "tv_name1"));
        texts[1] = (TextView) MainLay.findViewById(MResource.getIdByName(
                context, "id", "tv_name2"));
        texts[2] = (TextView) MainLay.findViewById(MResource.getIdByName(
                context, "id", "tv_name3"));

        escs[0] = (TextView) MainLay.findViewById(MResource.getIdByName(
                context, "id", "tv_esc1"));
        escs[1] = (TextView) MainLay.findViewById(MResource.getIdByName(
                context, "id", "tv_esc2"));
        escs[2] = (TextView) MainLay.findViewById(MResource.getIdByName(
                context, "id", "tv_esc3"));

        icons[0] = (ImageView) MainLay.findViewById(MResource.getIdByName(
                context, "id", "iv_icon1"));
        icons[1] = (ImageView) MainLay.findViewById(MResource.getIdByName(
                context, "id", "iv_icon2"));
        icons[2] = (ImageView) MainLay.findViewById(MResource.getIdByName(
                context, "id", "iv_icon3"));
        // Pinned items take slots 0, 1, 2 in list order; pinned items past the third are not shown.
        topNum = 0;
        if (TopList.size() != 0) {
            for (int i = 0; i < TopList.size() && topNum < 3; i++) {
                viewSet(topNum, topNum, TopList);
                topNum++;
            }

        }
        // Remaining slots take non-pinned items in rotation, so items repeat when there are fewer
        // of them than free slots. Example: two items, none pinned, start 0: slot 0 gets item 0,
        // slot 1 gets item 1 (the index wraps to 0), and slot 2 gets item 0 again. With no
        // non-pinned items and fewer than three pinned ones, the unused slots keep their layout
        // defaults and no tag.
        if (normalList != null && normalList.size() != 0) {

            for (int i = 0; i < 3 - topNum; i++) {
                viewSet(topNum + i, lIST_POSITION, normalList);
                if (lIST_POSITION < normalList.size() - 1) {
                    this.lIST_POSITION++;
                } else {
                    this.lIST_POSITION = 0;
                }

            }
        }

    }

    /**
     * 设置view中的项
     */
    private void viewSet(int viewPosition, int itemPosition,
                         List<PushModel> list) {
        // itemPosition must be a valid index of list; callers pass a slot count for TopList or the
        // rotating index for normalList.
        PushModel pushModel = list.get(itemPosition);
        // Held as final so the callback below updates this slot's icon even when it runs after
        // viewSet has returned.
        final View view = icons[viewPosition];
        texts[viewPosition].setText(pushModel.getWallpaperName());
        escs[viewPosition].setText(pushModel.getWallpaperDesc());
      AsyncImageLoader.ImageCallback callback = new AsyncImageLoader.ImageCallback() {

         public void imageLoaded(Drawable imageDrawable, String imageUrl) {
            if (imageDrawable != null) {
               view.setBackgroundDrawable(imageDrawable);
            }
         }
      };
      // A drawable returned here is shown at once. Otherwise the slot waits for the callback,
      // which ignores null drawables.
      Drawable cacheImage = AsyncImageLoader
                .getImgInstance(context).loadDrawable(
                        pushModel.getWallpaperIconURL(), callback);
        if (cacheImage != null) {
            icons[viewPosition].setBackgroundDrawable(cacheImage);
        }
        // Download buttons are numbered from 0 like the slots, so slot 1 tags iv_download1;
        // onClick reads this tag back.
        MainLay.findViewById(
                MResource.getIdByName(context, "id", "iv_download" + viewPosition)).setTag(pushModel);
    }

    /**
     * 列表排序，将置顶的项取出
     */
    private List<PushModel> mySort(List<PushModel> list) {
        // Copies every item with isTop into TopList in list order, then strips those items from
        // the passed list. With no pinned items, the list comes back unchanged.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isTop()) {
                TopList.add(list.get(i));
            }
        }
        list.removeAll(TopList);
        return list;
    }

    public void onClick(View v) {
        int id = v.getId();
        // Only the download buttons get a tag from viewSet, so this is null for yes, more and no,
        // and for a download slot that was never filled.
        PushModel pushModel= (PushModel) v.getTag();
        // With no listener every click is ignored, including the storage check below.
        if (listener!=null) {
           if ((id == MResource
                    .getIdByName(context, "id", "iv_download0"))
                 || (id == MResource.getIdByName(context, "id",
                    "iv_download1"))
                 || (id == MResource.getIdByName(context, "id",
                    "iv_download2"))) {
              // When ManagetUtil.SDExist returns false, a toast with the
              // wallpaperMarket_sdNoExsist string is shown and onDown is not called.
              if (!ManagetUtil.SDExist()) {
                 Toast.makeText(
                       context,
                       context.getResources().getString(
                             MResource.getIdByName(context, "string",
                                "wallpaperMarket_sdNoExsist")),
                       1500).show();
              } else {
                 // Passes the raw view id, so the listener can compare it with iv_download0 to
                 // iv_download2 itself.
                 listener.onDown(id, pushModel);
              }
           }  else if (id == MResource
                    .getIdByName(context, "id", "yes")) {
               listener.onYesClick();
            }  else if (id == MResource.getIdByName(context, "id",
              "more")) {
              listener.onMoreClick();
           }  else if (id == MResource.getIdByName(context, "id",
              "no")) {
              listener.onNoClick();
           }
      }
    }
}
