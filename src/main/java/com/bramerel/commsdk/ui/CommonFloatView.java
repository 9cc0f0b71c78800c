package com.bramerel.commsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.bramerel.commsdk.model.CommonPre;
import com.bramerel.commsdk.model.PushModel;
import com.bramerel.commsdk.service.AsyncImageLoader;
import com.bramerel.commsdk.service.DownloadService;
import com.bramerel.commsdk.util.MResource;
import com.bramerel.commsdk.util.ManagetUtil;

import java.util.List;

public class CommonFloatView extends FrameLayout {
   private CommonPre ruiyouPre;
   public ImageView image;

   private LinearLayout closelayout;
   private RelativeLayout adLayout;
   /**
    * Index of the item to show next; it is read from and saved back to CommonPre, and advances
    * once per ad shown.
    */
   public int lIST_POSITION = 0;

   public List<PushModel> pushModelList;
   /**
    * The scaleY half of closeAnimator; a listener on its end hides adLayout.
    */
   private ObjectAnimator cloAnimator;
   private AnimatorSet set;

   /**
    * Factor from ManagetUtil.getDisplayInfo that multiplies the shake offsets.
    */
   private float density;
   private TextView countdownText;
   /**
    * Countdown animator of the current step; it is reassigned at each step before it starts, so a
    * listener added right after start belongs to that step.
    */
   private ObjectAnimator scaleAnimator;
   private Context context;
   public CommonFloatView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.context = context;
      density = ManagetUtil.getDisplayInfo(context);
      View view = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "float_view"),
            null);
      adLayout = (RelativeLayout) view
            .findViewById(MResource.getIdByName(context, "id", "adlayout"));
      closelayout = (LinearLayout) view.findViewById(MResource.getIdByName(context, "id", "closelayout"));

      image = (ImageView) view.findViewById(MResource.getIdByName(context, "id", "image"));

      countdownText = (TextView) view.findViewById(MResource.getIdByName(context, "id", "tv"));

      // The inflated layout is this view's child, so hiding this view hides the whole ad.
      addView(view);

      initData();
      // GINGERBREAD_MR1 is API level 10. Newer devices get the countdown and the animated close;
      // older ones get the plain version.
      if (pushModelList != null && pushModelList.size() > 0) {
         if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
            loadFloatAdByAnimation();
         else
            loadFloatAd();
      } else {
         // With no items nothing is animated, and the view takes no layout space.
         setVisibility(View.GONE);
      }
   }

   private void initData() {
      ruiyouPre = CommonPre.getInstance(context);
      // Restores the rotation saved by the previous instance.
      lIST_POSITION = ruiyouPre.getFloatPosition();
      pushModelList = ruiyouPre.getPushModelList();
      // A saved index past the end restarts at 0 instead of wrapping. For example, a saved 5 with
      // 3 items gives 0. An empty list also gives 0, and the constructor then hides the view.
      if (lIST_POSITION > pushModelList.size() - 1) {
         lIST_POSITION = 0;
      }
   }

   private void loadFloatAd() {

      // Twelve keyframes over 2500 ms swing the layout left and right around 0 with an amplitude
      // of 40, then 20, then 10 times density, about 227 ms per segment. With density 2, the first
      // swing is 80 px, since translationX is in pixels.
      ObjectAnimator floatAnimator = ObjectAnimator.ofFloat(adLayout, "translationX",
            40 * density, 0.0F, -40 * density, 0.0F,
            20 * density, 0.0F, -20 * density, 0.0F,
            10 * density, 0.0F, -10 * density, 0.0F).setDuration(2500);
      floatAnimator.start();

      // Adding the listener after start still works: start only schedules frames, so
      // onAnimationEnd arrives later.
      floatAnimator.addListener(new Animator.AnimatorListener() {
         @Override
         public void onAnimationStart(Animator arg0) {
         }

         @Override
         public void onAnimationRepeat(Animator arg0) {

         }

         @Override
         public void onAnimationEnd(Animator arg0) {
            // Without a countdown, the tv text is hidden as soon as the shake ends.
            countdownText.setVisibility(View.GONE);

            // On this path close only hides adLayout, with no animation, and it works only once
            // the shake has ended.
            closelayout.setOnClickListener(new OnClickListener() {

               @Override
               public void onClick(View v) {

                  adLayout.setVisibility(View.GONE);

               }
            });
            if (pushModelList.size() > 0) {
               ((Activity) context).runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                     if (pushModelList != null) {
                        image.setOnClickListener(new OnClickListener() {

                           @Override
                           public void onClick(View v) {
                              // lIST_POSITION has already moved on by the time of the click, so the
                              // shown item is the previous one, or the last one once it has wrapped to 0.
                              String url = pushModelList.get((lIST_POSITION + pushModelList.size() - 1)
                                    % pushModelList.size()).getWallpaperDownloadURL();
                              if (url.toLowerCase().contains("market://")) {
                                 DownloadService.downGooglePlayFile(context, url);
                              }
                           }
                        });

                        AsyncImageLoader.ImageCallback callback = new AsyncImageLoader.ImageCallback() {
                           @Override
                           public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                              image.setBackgroundDrawable(imageDrawable);
                           }
                        };
                        // Icon for the current item: a cached drawable is shown at once, otherwise
                        // the loading drawable stays until the callback replaces it.
                        Drawable cacheImage = AsyncImageLoader.getImgInstance(context)
                              .loadDrawable(pushModelList.get(lIST_POSITION).getWallpaperIconURL(), callback);
                        if (cacheImage != null) {
                           image.setBackgroundDrawable(cacheImage);
                        } else {
                           image.setBackgroundResource(MResource.getIdByName(context, "drawable", "loading"));
                        }

                        // Advances and saves the index so the next instance starts on the next
                        // item. For example, with 3 items at index 2, item 2 is shown and 0 is
                        // saved.
                        lIST_POSITION++;
                        if (lIST_POSITION > pushModelList.size() - 1) {
                           lIST_POSITION = 0;
                        }
                        ruiyouPre.saveFloatPositon(lIST_POSITION);
                     }
                  }
               });
            }
         }

         public void onAnimationCancel(Animator arg0) {

         }
      });

   }

   private void loadFloatAdByAnimation() {
      final AnimatorSet closeAnimator = new AnimatorSet();
      // Built in advance but started only from a close click, this shrinks adLayout from scale 1
      // to 0 over 1000 ms. cloAnimator keeps the scaleY animator so a listener can be attached to
      // its end.
      closeAnimator.playTogether(ObjectAnimator.ofFloat(adLayout, "scaleX", 1, 0.8f, 0.6f, 0.4f, 0.2f, 0f).setDuration(1000),
            cloAnimator = ObjectAnimator.ofFloat(adLayout, "scaleY", 1, 0.8f, 0.6f, 0.4f, 0.2f, 0f).setDuration(1000));

      // 平移动画
      float density = ManagetUtil.getDisplayInfo(context);
      // The same damped shake as the plain path: 40, 20, then 10 times density over 2500 ms.
      ObjectAnimator floatAnimator = ObjectAnimator.ofFloat(adLayout, "translationX",
            40 * density, 0.0F, -40 * density, 0.0F,
            20 * density, 0.0F, -20 * density, 0.0F,
            10 * density, 0.0F, -10 * density, 0.0F).setDuration(2500);
      floatAnimator.start();

      floatAnimator.addListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationStart(Animator arg0) {
         }

         @Override
         public void onAnimationRepeat(Animator arg0) {

         }

         @Override
         public void onAnimationEnd(Animator arg0) {
            // After the shake the tv text becomes visible and counts down 3, 2, 1, about one
            // second per step.
            countdownText.setVisibility(View.VISIBLE);
            countdownText.setText("3");

            set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(countdownText, "scaleX", 1, 0.8f, 0.6f, 0.4f,
                  0.2f, 0f).setDuration(1000), scaleAnimator = ObjectAnimator.ofFloat(
                  countdownText, "scaleY", 1, 0.8f, 0.6f, 0.4f, 0.2f, 0f)
                  .setDuration(1000));
            // The end of scaleAnimator drives the next step. Its values start at 1, so each new
            // number appears at full height before it shrinks.
            scaleAnimator.start();
            scaleAnimator.addListener(new Animator.AnimatorListener() {
               @Override
               public void onAnimationStart(Animator arg0) {
               }

               @Override
               public void onAnimationRepeat(Animator arg0) {

               }
               @Override
               public void onAnimationEnd(Animator arg0) {
                  // The chain nests one listener per number, so the close control stays inactive
                  // until all three steps have ended.
                  countdownText.setText("2");

                  set = new AnimatorSet();
                  set.playTogether(ObjectAnimator.ofFloat(countdownText, "scaleX", 1, 0.8f, 0.6f,
                        0.4f, 0.2f, 0f).setDuration(1000), scaleAnimator = ObjectAnimator
                        .ofFloat(countdownText, "scaleY", 1, 0.8f, 0.6f,
                              0.4f, 0.2f, 0f).setDuration(1000));
                  scaleAnimator.start();
                  scaleAnimator
                        .addListener(new Animator.AnimatorListener() {
                           @Override
                           public void onAnimationStart(Animator arg0) {
                           }

                           @Override
                           public void onAnimationRepeat(Animator arg0) {

                           }

                           @Override
                           public void onAnimationEnd(Animator arg0) {
                              // This is the last step; when it ends, the ad becomes clickable.
                              countdownText.setText("1");

                              set = new AnimatorSet();
                              set.playTogether(ObjectAnimator.ofFloat(countdownText, "scaleX", 1, 0.8f,
                                    0.6f, 0.4f, 0.2f,
                                    0f).setDuration(1000), scaleAnimator = ObjectAnimator
                                    .ofFloat(countdownText, "scaleY", 1, 0.8f,
                                          0.6f, 0.4f, 0.2f, 0f).setDuration(
                                          1000));
                              scaleAnimator.start();
                              scaleAnimator
                                    .addListener(new Animator.AnimatorListener() {
                                       @Override
                                       public void onAnimationStart(Animator arg0) {
                                       }

                                       @Override
                                       public void onAnimationRepeat(Animator arg0) {

                                       }

                                       @Override
                                       public void onAnimationEnd(Animator arg0) {
                                          // Once the countdown is over, it is hidden, then the
                                          // icon and the close control are bound as on the plain
                                          // path.
                                          countdownText
                                                .setVisibility(View.GONE);
                                          if (pushModelList.size() > 0) {
                                             ((Activity) context)
                                                   .runOnUiThread(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                         if (pushModelList != null) {
                                                            image.setOnClickListener(new OnClickListener() {

                                                               @Override
                                                               public void onClick(
                                                                     View v) {
                                                                  // Example: with 3 items, the index moved from 2 to 0
                                                                  // when the ad was shown, so a click reads (0 + 3 -
                                                                  // 1) % 3 = 2, the item on screen.
                                                                  String url = pushModelList
                                                                        .get((lIST_POSITION + pushModelList.size() - 1)
                                                                              % pushModelList.size())
                                                                        .getWallpaperDownloadURL();
                                                                  if (url.toLowerCase().contains("market://")) {
                                                                     DownloadService.downGooglePlayFile(context, url);
                                                                  }
                                                               }
                                                            });

                                                            AsyncImageLoader.ImageCallback callback = new AsyncImageLoader.ImageCallback() {

                                                               @Override
                                                               public void imageLoaded(
                                                                     Drawable imageDrawable,
                                                                     String imageUrl) {
                                                                  image.setBackgroundDrawable(imageDrawable);
                                                               }
                                                            };
                                                            // Loads the icon for the index before it is advanced
                                                            // below; the loading drawable shows on a cache miss.
                                                            Drawable cacheImage = AsyncImageLoader
                                                                  .getImgInstance(
                                                                        context)
                                                                  .loadDrawable(
                                                                        pushModelList
                                                                              .get(
                                                                                    lIST_POSITION)
                                                                              .getWallpaperIconURL(),
                                                                        callback);
                                                            if (cacheImage != null) {
                                                               image.setBackgroundDrawable(cacheImage);
                                                            } else {
                                                               image.setBackgroundResource(MResource
                                                                     .getIdByName(
                                                                           context,
                                                                           "drawable",
                                                                           "loading"));
                                                            }

                                                            // Advances, wraps and saves the index, so the next
                                                            // instance continues the rotation.
                                                            lIST_POSITION++;
                                                            if (lIST_POSITION > pushModelList
                                                                  .size() - 1) {
                                                               lIST_POSITION = 0;
                                                            }
                                                            ruiyouPre
                                                                  .saveFloatPositon(lIST_POSITION);
                                                         }
                                                      }
                                                   });
                                          }
                                          // The close control gets its listener only now, about
                                          // 5.5 s after the constructor: a 2.5 s shake plus three
                                          // 1 s countdown steps.
                                          closelayout
                                                .setOnClickListener(new OnClickListener() {

                                                   @Override
                                                   public void onClick(
                                                         View v) {

                                                      // Starts the shrink of adLayout. The listener added
                                                      // next still fires even though it is added after
                                                      // start, and each click adds one more such listener.
                                                      closeAnimator.start();

                                                      cloAnimator
                                                            .addListener(new Animator.AnimatorListener() {
                                                               @Override
                                                               public void onAnimationStart(Animator arg0) {
                                                               }

                                                               @Override
                                                               public void onAnimationRepeat(Animator arg0) {

                                                               }

                                                               @Override
                                                               public void onAnimationEnd(Animator arg0) {
                                                                  // Scaled to 0, the layout would still take its
                                                                  // space; GONE also removes it from the layout.
                                                                  adLayout.setVisibility(View.GONE);
                                                               }

                                                               public void onAnimationCancel(Animator arg0) {
                                                               }
                                                            });

                                                   }
                                                });

                                       }

                                       public void onAnimationCancel(Animator arg0) {
                                       }
                                    });
                           }

                           public void onAnimationCancel(Animator arg0) {
                           }
                        });
            }

            public void onAnimationCancel(Animator arg0) {
            }
         });
         }
      });
   }
}
