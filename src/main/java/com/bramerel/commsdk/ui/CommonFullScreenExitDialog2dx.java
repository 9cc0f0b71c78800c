/*
 * Shows a full-screen popup with five promoted entries from the list stored in CommonPre, with
 * yes, more and cancel buttons. The constructor inflates the layout by name, splits the stored
 * list through initData into top, normal and banner lists, and fills the slots once;
 * showFullExitAd refills and displays the popup later. Top entries keep the first slots, other
 * slots rotate through the normal list, and both cursors go back to CommonPre after each fill so
 * the next showing picks up where the last stopped. Slot clicks open market links, and the three
 * buttons always dismiss the popup, telling an optional listener about yes and cancel first.
 */
package com.bramerel.commsdk.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bramerel.commsdk.model.CommonPre;
import com.bramerel.commsdk.model.PushModel;
import com.bramerel.commsdk.service.AsyncImageLoader;
import com.bramerel.commsdk.service.DownloadService;
import com.bramerel.commsdk.util.MResource;
import com.bramerel.commsdk.util.ManagetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Built once and shown repeatedly; every showFullExitAd call after the first refills the slots
 * from the current cursors.
 */
public class CommonFullScreenExitDialog2dx extends PopupWindow implements View.OnClickListener
{
    private Context context;
    
    /**
     * Assigned in initData from CommonPre.getInstance; source of the stored list and saved
     * cursors, and target of the cursors after each fill.
     */
    private CommonPre ruiyouPre;
    
    private View view;
    
    /**
     * View whose window the popup is attached to by showAtLocation, at offset 0,0.
     */
    private View parent;
    
    /**
     * Unfiltered entries from CommonPre; while empty, showFullExitAd reloads it through initData
     * before showing.
     */
    public List<PushModel> pushModelList;
    
    /**
     * Index into normalList for the next non-top slot; getPushModel steps it and wraps it to 0
     * after the last entry.
     */
    public int lIST_POSITION = 0;
    
    /**
     * Index into bannerList for the next banner entry, stepped and wrapped by getBannerPushModel.
     */
    public int bannerPosition = 0;
    
    /**
     * Null until setFullScreenExitOnClickListen is called; while it is null, yes and cancel only
     * dismiss.
     */
    private FullScreenExitOnClickListen fullScreenExitOnClickListen;
    
    /**
     * Entries not marked top, in stored order, rotated through by slots that no top entry takes.
     */
    private List<PushModel> normalList;
    
    /**
     * Entries with isTop true; entry k fills slot k+1 every time. Null until getNormalList sees a
     * non-empty list.
     */
    private List<PushModel> TopList;
    
    /**
     * Entries with a non-empty banner picture drawn from the whole list, so they can overlap
     * TopList or normalList.
     */
    private List<PushModel> bannerList;
    
    // 0-1 小图 2 banner 3-5 小图
    private PushModel[] pushModel = new PushModel[6];
    
    // True while the views hold the constructor's fill, which the first showing shows as it is.
    private boolean fillUnshown = false;
    
    /**
     * Found in the constructor; clicks on each image view reach onClick, while the text views show
     * the entry name.
     */
    private ImageView top_l_img;
    
    private TextView top_l_tv;
    
    private ImageView top_r_img;
    
    private TextView top_r_tv;
    
    private ImageView bottom_l_img;
    
    private TextView bottom_l_tv;
    
    private ImageView bottom_m_img;
    
    private TextView bottom_m_tv;
    
    private ImageView bottom_r_img;
    
    private TextView bottom_r_tv;
    
    public CommonFullScreenExitDialog2dx(Context context, View parent)
    {
        super(context);
        this.context = context;
        this.parent = parent;
        // MResource resolves the layout and every id by name at runtime, so a missing id makes
        // findViewById return null and the following listener call fail.
        view =
            LayoutInflater.from(context).inflate(
                MResource.getIdByName(context, "layout", "exitdialog"),
                null);
        view.findViewById(MResource.getIdByName(context, "id", "yes"))
            .setOnClickListener(this);
        view.findViewById(MResource.getIdByName(context, "id", "more"))
            .setOnClickListener(this);
        view.findViewById(MResource.getIdByName(context, "id", "cancel"))
            .setOnClickListener(this);
        
        top_l_img =
            (ImageView)view.findViewById(MResource.getIdByName(context,
                "id",
                "top_l_img"));
        top_l_img.setOnClickListener(this);
        top_l_tv =
            (TextView)view.findViewById(MResource.getIdByName(context,
                "id",
                "top_l_tv"));
        
        top_r_img =
            (ImageView)view.findViewById(MResource.getIdByName(context,
                "id",
                "top_r_img"));
        top_r_img.setOnClickListener(this);
        top_r_tv =
            (TextView)view.findViewById(MResource.getIdByName(context,
                "id",
                "top_r_tv"));
        
        bottom_l_img =
            (ImageView)view.findViewById(MResource.getIdByName(context,
                "id",
                "bottom_l_img"));
        bottom_l_img.setOnClickListener(this);
        bottom_l_tv =
            (TextView)view.findViewById(MResource.getIdByName(context,
                "id",
                "bottom_l_tv"));
        
        bottom_m_img =
            (ImageView)view.findViewById(MResource.getIdByName(context,
                "id",
                "bottom_m_img"));
        bottom_m_img.setOnClickListener(this);
        bottom_m_tv =
            (TextView)view.findViewById(MResource.getIdByName(context,
                "id",
                "bottom_m_tv"));
        
        bottom_r_img =
            (ImageView)view.findViewById(MResource.getIdByName(context,
                "id",
                "bottom_r_img"));
        bottom_r_img.setOnClickListener(this);
        bottom_r_tv =
            (TextView)view.findViewById(MResource.getIdByName(context,
                "id",
                "bottom_r_tv"));
        
        // Only the content is set here; showFullExitAd sets the size before each showing.
        this.setContentView(view);
        /* 更新列表 */
        initData();
        // Fills only when entries exist, and marks the fill so the first showFullExitAd does not
        // fill again and skip a set of entries nobody saw.
        if (pushModelList.size() > 0)
        {
            instanceView();
            fillUnshown = true;
        }
    }
    
    /**
     * Copies the input so it stays unchanged, rebuilds TopList and bannerList fresh, and returns
     * the copy minus the top entries; removeAll matches by equals, so duplicates of a top entry go
     * too.
     */
    private List<PushModel> getNormalList(List<PushModel> pushModes)
    {
        List<PushModel> normalModes = new ArrayList<PushModel>();
        normalModes.addAll(pushModes);
        TopList = new ArrayList<PushModel>();
        bannerList = new ArrayList<PushModel>();
        for (int i = 0; i < normalModes.size(); i++)
        {
            if (normalModes.get(i).isTop())
            {
                TopList.add(normalModes.get(i));
            }
            
            if (!TextUtils.isEmpty(normalModes.get(i).getWallpaperBannerPic()))
            {
                bannerList.add(normalModes.get(i));
            }
        }
        normalModes.removeAll(TopList);
        return normalModes;
    }
    
    /**
     * Takes a 1-based position. The slot gets TopList[position-1] while TopList is long enough,
     * leaving the cursor alone; otherwise it gets normalList[lIST_POSITION], or an empty PushModel
     * when out of range, and the cursor steps and wraps. Example: 1 top, 2 normal, cursor 0:
     * position 1 gets the top entry, 2 gets normal[0] (cursor 1), 3 gets normal[1] (cursor 0), 4
     * gets normal[0], 5 gets normal[1], ending at 0.
     */
    private PushModel getPushModel(int position)
    {
        
        PushModel pushModel = new PushModel();
        if (TopList.size() > (position - 1))
        {
            pushModel = TopList.get(position - 1);
        }
        else
        {
            if (normalList != null && lIST_POSITION < normalList.size())
            {
                pushModel = normalList.get(lIST_POSITION);
            }
            // Steps even when nothing was taken; with no normal entries it reaches 1 and the
            // comparison with -1 below returns it to 0.
            lIST_POSITION++;
            if (lIST_POSITION > normalList.size() - 1)
            {
                lIST_POSITION = 0;
            }
        }
        
        return pushModel;
    }
    
    /**
     * Out of range, for example with no banner entries, gives an empty PushModel and an unchanged
     * cursor; in range gives the entry and steps the cursor, wrapping after the last one.
     */
    private PushModel getBannerPushModel()
    {
        PushModel pushModel = new PushModel();
        if (bannerPosition < bannerList.size())
        {
            pushModel = bannerList.get(bannerPosition);
            bannerPosition++;
            if (bannerPosition > bannerList.size() - 1)
            {
                bannerPosition = 0;
            }
        }
        
        return pushModel;
    }
    
    /**
     * Replaces all lists and restores both saved cursors, restarting any cursor that lies past the
     * end of its list at 0. On an empty stored list the cursors keep their values and TopList
     * stays as it was.
     */
    private void initData()
    {
        ruiyouPre = CommonPre.getInstance(context);
        pushModelList = new ArrayList<PushModel>();
        normalList = new ArrayList<PushModel>();
        bannerList = new ArrayList<PushModel>();
        pushModelList = ruiyouPre.getPushModelList();
        if (pushModelList != null && pushModelList.size() > 0)
        {
            normalList = getNormalList(pushModelList);
            lIST_POSITION = ruiyouPre.getExitFullPosition();
            if (lIST_POSITION > normalList.size() - 1)
            {
                lIST_POSITION = 0;
            }
            
            bannerPosition = ruiyouPre.getBannerPosition();
            if (bannerPosition > bannerList.size() - 1)
            {
                bannerPosition = 0;
            }
            
        }
        
    }
    
    /**
     * Fill order matters, because each slot not taken by a top entry steps lIST_POSITION. Only
     * called with a non-empty pushModelList, which ensures getNormalList has built TopList.
     */
    private void instanceView()
    {
        if ((pushModel[0] = getPushModel(1)) != null)
        {
            setImg(top_l_img, pushModel[0].getWallpaperIconURL());
            top_l_tv.setText(pushModel[0].getWallpaperName());
        }
        
        if ((pushModel[1] = getPushModel(2)) != null)
        {
            setImg(top_r_img, pushModel[1].getWallpaperIconURL());
            top_r_tv.setText(pushModel[1].getWallpaperName());
        }
        
        // Moves bannerPosition on by one entry so the value saved below reflects this fill.
        pushModel[2] = getBannerPushModel();
        
        if ((pushModel[3] = getPushModel(3)) != null)
        {
            setImg(bottom_l_img, pushModel[3].getWallpaperIconURL());
            bottom_l_tv.setText(pushModel[3].getWallpaperName());
        }
        
        if ((pushModel[4] = getPushModel(4)) != null)
        {
            setImg(bottom_m_img, pushModel[4].getWallpaperIconURL());
            bottom_m_tv.setText(pushModel[4].getWallpaperName());
        }
        
        if ((pushModel[5] = getPushModel(5)) != null)
        {
            setImg(bottom_r_img, pushModel[5].getWallpaperIconURL());
            bottom_r_tv.setText(pushModel[5].getWallpaperName());
        }
        
        /*
         * 退出全屏的位置 也要跟banner一起保存
         * lIST_POSITION表示的是全屏的下一次更新的位置
         */
        ruiyouPre.saveExitFullPosition(lIST_POSITION);
        ruiyouPre.saveBannerPositon(bannerPosition);
        
    }
    
    /**
     * With an empty URL the view keeps its earlier background. Otherwise a drawable returned right
     * away is applied; a null return shows the loading placeholder until the callback delivers a
     * non-null drawable.
     */
    private void setImg(final View view, String imgUrl)
    {
        if (!TextUtils.isEmpty(imgUrl))
        {
            Drawable cacheImage =
                AsyncImageLoader.getImgInstance(context).loadDrawable(imgUrl,
                    new AsyncImageLoader.ImageCallback()
                    {
                        
                        @Override
                        public void imageLoaded(Drawable imageDrawable,
                            String imageUrl)
                        {
                            if (imageDrawable != null)
                            {
                                view.setBackgroundDrawable(imageDrawable);
                            }
                        }
                    });
            if (cacheImage != null)
            {
                view.setBackgroundDrawable(cacheImage);
            }
            else
            {
                view.setBackgroundResource(MResource.getIdByName(context,
                    "drawable",
                    "loading"));
            }
        }
        
    }
    
    private void startGooglePlay(int index)
    {
        if (pushModel[index] != null
            && pushModel[index].getWallpaperDownloadURL() != null
            && pushModel[index].getWallpaperDownloadURL()
                .toLowerCase()
                .contains("market://"))
        {
            DownloadService.downGooglePlayFile(context,
                pushModel[index].getWallpaperDownloadURL());
        }
    }
    
    /**
     * Ids are looked up by name per click and checked one after another; image clicks map to
     * indexes 0, 1, 3, 4 and 5, and index 2 has no branch.
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == MResource.getIdByName(context, "id", "top_l_img"))
        {
            startGooglePlay(0);
        }
        else if (v.getId() == MResource.getIdByName(context, "id", "top_r_img"))
        {
            startGooglePlay(1);
        }
        if (v.getId() == MResource.getIdByName(context, "id", "bottom_l_img"))
        {
            startGooglePlay(3);
        }
        if (v.getId() == MResource.getIdByName(context, "id", "bottom_m_img"))
        {
            startGooglePlay(4);
        }
        if (v.getId() == MResource.getIdByName(context, "id", "bottom_r_img"))
        {
            startGooglePlay(5);
        }
        // The listener, when set, hears exitFull; the popup is dismissed either way.
        if (v.getId() == MResource.getIdByName(context, "id", "yes"))
        {
            if (fullScreenExitOnClickListen != null)
            {
                fullScreenExitOnClickListen.exitFull();
                Log.e("fullScreenExitOnClickListenfullScreenExitOnClickListen:",
                    "out full screen ..........................................................");
            }
            dismiss();
        }
        if (v.getId() == MResource.getIdByName(context, "id", "more"))
        {
            // Starts the list screen from the popup's context and closes the popup.
            context.startActivity(new Intent(context,
                CommonListActivity.class));
            dismiss();
        }
        // Always dismisses, calling dismissFull first when a listener is set.
        if (v.getId() == MResource.getIdByName(context, "id", "cancel"))
        {
            if (fullScreenExitOnClickListen != null)
            {
                fullScreenExitOnClickListen.dismissFull();
            }
            
            dismiss();
        }
        
    }
    
    public void setFullScreenExitOnClickListen(
        FullScreenExitOnClickListen exitOnClickListen)
    {
        fullScreenExitOnClickListen = exitOnClickListen;
    }
    
    /**
     * While already showing, returns false and does nothing; otherwise prepares and shows the
     * popup and returns true.
     */
    public boolean showFullExitAd()
    {
        if (!this.isShowing())
        {
            
            // Loads again when the earlier load found no entries.
            if (pushModelList == null || pushModelList.size() == 0)
            {
                
                initData();
                
            }
            
            int pushlistsize = 0;
            if (pushModelList != null)
            {
                pushlistsize = pushModelList.size();
            }
            
            // Each showing rereads the list cursor from CommonPre and clamps it, while
            // bannerPosition continues from memory; for example, a saved 4 with 2 normal entries
            // gives 0.
            lIST_POSITION = ruiyouPre.getExitFullPosition();
            
            if (lIST_POSITION > normalList.size() - 1)
            {
                lIST_POSITION = 0;
            }
            // Skips the refill only for the first showing after a constructor fill; the flag is
            // cleared right after so later showings rotate.
            if (pushModelList.size() > 0 && !fillUnshown)
            {
                instanceView();
            }
            fillUnshown = false;
            // Covers the whole display, placed at 0,0 in the parent's window.
            this.setHeight(ManagetUtil.getDisplayHeight(context));
            this.setWidth(ManagetUtil.getDisplayWidth(context));
            this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
            return true;
        }
        
        return false;
    }
    
    /**
     * The yes button calls exitFull and cancel calls dismissFull, each before dismissing the
     * popup.
     */
    public interface FullScreenExitOnClickListen
    {
        void exitFull();
        
        void dismissFull();
        
        void exit();
    }
    
}
