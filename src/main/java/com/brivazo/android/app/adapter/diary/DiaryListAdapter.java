/*
 * Fills each diary row from a DiaryClient. A row shows either the author block or the own-post
 * time, a text body folded at three lines, an image grid, a slide-in like/comment panel, a like
 * count, delete controls and a nested comment list. getItemView reuses the row's ViewHolder
 * through the view tag, sets every visibility it controls both ways, and attaches fresh listeners
 * that capture the current item and position. Fold states for text and comments are stored on the
 * DiaryClient, so they survive row recycling. Taps are reported to an optional
 * ViewOnClickListener, while the adapter itself opens user pages, the image viewer and the delete
 * dialogs. lastPopup and commOrSuppIsShow are shared by all rows, so a tap elsewhere first slides
 * away the panel that was opened last.
 */
package com.brivazo.android.app.adapter.diary;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ImageStreetActivity;
import com.brivazo.android.app.activity.diary.UserHomePageActivity;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.adapter.ImageGridAdapter;
import com.brivazo.android.app.model.Comment;
import com.brivazo.android.app.model.DiaryClient;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.model.UserTag;
import com.brivazo.android.app.utils.AnimationUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.app.utils.NodoubleClickListener;
import com.brivazo.android.app.widget.ChildListView;
import com.brivazo.android.app.widget.LinkView;
import com.brivazo.android.app.widget.TextLabel;
import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.brivazo.android.commonutils.image.ImageUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.android.libs.widget.OptimizeGridView;

import java.util.ArrayList;
import java.util.List;

public class DiaryListAdapter extends BaseListAdapter<DiaryClient> {
	
	/**
	 * View的点击事件接口
	 *
	 */
	public interface ViewOnClickListener {
		
		/**
		 * 支持按钮点击回调的方法
		 * @param clientID
		 * @param position
		 * @param isSupport 是否支持
		 */
		public void support(long clientID, int position, boolean isSupport);
		
		/**
		 * 删除按钮点击回调的方法
		 * @param clientID
		 * @param position
		 */
		public void delete(long clientID, int position);
		
		/**
		 * 评论点击回调
		 * @param diaryId
		 * @param commentUser 被评论的用户
		 * @param position
		 * @param anchorView
		 */
		public void onCommentClick(long diaryId, UserTag commentUser, int position, String commentUserName, View anchorView);
		
		/**
		 * 中评论框点击了删除
		 * @param commentId
		 * @param diaryPosition
		 * @param commentPosition
		 */
		public void onCommentDelete(long commentId, int diaryPosition, int commentPosition);
		
		/**
		 * 点击帖子中的图片回调
		 */
		public void onImageViewClick(long diaryId);
		/**
		 * The expand and shrink callbacks only notify the listener. The adapter changes the label,
		 * the max lines and the stored fold state itself, right after these calls.
		 */
		public void onExpandContentClick();
		public void onShrinkContentClick();
		public void onExpandComments(long diaryId);
		public void onShrinkComments(long diaryId);
		public void onUserCenterClick(long userId);
		/**
		 * Called only when the "more" button opens the panel and the item has a diary, not when
		 * the same button closes it.
		 */
		public void onAnchorBtnClick(long diaryId);
		/**
		 * Receives a comment id from showDeleteCommentDialog. It fires as the comment delete
		 * dialog is about to show, before the user has chosen.
		 */
		public void onDeleteClick(long diaryId);
		/**
		 * Called from the negative button of the post delete dialog with the post id.
		 * onDeleteDialogCancelClick below does the same for the comment dialog with the comment
		 * id.
		 */
		public void onDeleteDiaryDialogCancelClick(long diaryId);
		public void onDeleteDialogCancelClick(long commentId);
		
	}
	
	// listitem上的点击事件
	public interface ItemOnClickListener {
		
		/**
		 * Fired by a tap on the row only when commOrSuppIsShow is false, that is, when no panel is
		 * marked open.
		 */
		public void itemOnClick(long diaryId);
	}
	
	// 分割线的类型，线，空白
	public static final int DIVIDER_TYPE_LINE = 0;
	/**
	 * With BLOCK, the viewBottom block shows on every row except position 0, and the line is
	 * hidden.
	 */
	public static final int DIVIDER_TYPE_BLOCK = 1;
	/**
	 * With NULL, both the line and the block are hidden. For any value other than the three
	 * constants, getItemView touches neither view, so a recycled row keeps whatever the previous
	 * item showed.
	 */
	public static final int DIVIDER_TYPE_NULL = 2;
	
	private int dividerType; // 底部分割线的类型
	
	/**
	 * Optional. Every call site checks it for null, so without a listener the adapter still
	 * navigates and shows dialogs but reports nothing.
	 */
	private ViewOnClickListener mListener;
	
	private ItemOnClickListener mItemListener;
		
	/**
	 * Fixed per adapter. When true, the author block, avatar and update time are hidden,
	 * myCreateTime shows instead, and the text is never folded.
	 */
	private boolean isMyDiary;
	
	/**
	 * The like/comment panel that was opened last, in any row. Rows are recycled, so it may belong
	 * to a row that now shows another item. It is never cleared back to null.
	 */
	private LinearLayout lastPopup;
	
	/**
	 * One flag for the whole list. The "more" button sets it true when opening and false when
	 * closing, and the like button also sets it false. A row tap reads it to choose between
	 * closing its own panel and reporting an item click.
	 */
	private boolean commOrSuppIsShow;
	
	/**
	 * dividerType is expected to be one of the DIVIDER_TYPE_* constants. Both arguments are kept
	 * for the adapter's lifetime.
	 */
	public DiaryListAdapter(Context context, List<DiaryClient> values, int dividerType, boolean isMyDiary) {
		super(context, values);
		
		this.dividerType = dividerType;
		this.isMyDiary = isMyDiary;
	}
	
	public void setOnViewClickListener(ViewOnClickListener listener) {
		mListener = listener;
	}
	
	public void setOnItemClickListener(ItemOnClickListener listener) {
		mItemListener = listener;
	}

	@Override
	protected View getItemView(View convertView, int position) {

        // A new row is inflated and injected only when there is no convertView. Otherwise the
        // holder stored in the tag is reused, so every setter below must overwrite what the
        // previous item left.
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listitem_diary, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        
        final ViewHolder holder = vh;
        
        final DiaryClient diary = mValues.get(position);
        
        // 判断是我发的还是别人发的，然后分成两种状态
        if (isMyDiary) {
            vh.clientInfoLayout.setVisibility(View.GONE);
            vh.updateTime.setVisibility(View.GONE);
            vh.myCreateTime.setVisibility(View.VISIBLE);
            vh.avatar.setVisibility(View.GONE);
            vh.myCreateTime.setText(diary.getDiary().getTime());
            vh.showFlag.setVisibility(View.GONE);
            // In own-post mode an empty or null body hides the content view. showFlag is always
            // hidden here, so the body is shown at whatever max lines the view already has.
            if (TextUtils.isEmpty(diary.getDiary().getContent())) {
            	vh.content.setVisibility(View.GONE);
            } else {
            	vh.content.setVisibility(View.VISIBLE);
            	vh.content.setText((diary.getDiary().getContent()));
            }
            

            
        } else {
            vh.clientInfoLayout.setVisibility(View.VISIBLE);
            vh.updateTime.setVisibility(View.VISIBLE);
            vh.myCreateTime.setVisibility(View.GONE);
            vh.avatar.setVisibility(View.VISIBLE);
            vh.desc.setText(diary.getDiary().getDesc());
            vh.name.setText(diary.getUser().getName());
            ImageHelper.displayImage(diary.getUser().getAvatar(), ImageSize.s100x100, vh.avatar);
            
            vh.updateTime.setText(diary.getDiary().getTime());
            
            StringBuilder wantBuyStr = new StringBuilder();

            // Builds the demand line as the prefix plus price, bedroom and location, joined with
            // "、". For example, price "A", bedroom "B" and location "L" give prefix + "A、B、L".
            wantBuyStr.append("找房需求：");
            
            PropDemand wantBuy = diary.getWantBuy();
            if (wantBuy != null) {
            	vh.demand.setVisibility(View.VISIBLE);
            	PropertyTag price = wantBuy.getPrice();
            	PropertyTag bedroom = wantBuy.getBedroom();
            	
            	if (price != null) {
            		wantBuyStr.append(price.getName()).append("、");
            	}
            	
            	if (bedroom != null) {
            		wantBuyStr.append(bedroom.getName()).append("、");
            	}
            	
            	wantBuyStr.append(wantBuy.getLocationStr());
            	
            } else {
            	// Without a demand the view is hidden, but the bare prefix is still set as its
            	// text below.
            	vh.demand.setVisibility(View.GONE);
            }
            
            // Removes the separator left after the last tag when the location text is empty. For
            // example, prefix + "A、B、" becomes prefix + "A、B". Without a demand the prefix ends in
            // "：", so nothing is removed.
            if (wantBuyStr.charAt(wantBuyStr.length() - 1) == '、') {
            	wantBuyStr.deleteCharAt(wantBuyStr.length() - 1);
            }

            vh.demand.setText(wantBuyStr.toString());
            
            if (TextUtils.isEmpty(diary.getDiary().getContent())) {
                vh.content.setVisibility(View.GONE);
                vh.showFlag.setVisibility(View.GONE);
            } else {
                vh.content.setVisibility(View.VISIBLE);
                vh.content.setText((diary.getDiary().getContent()));

                // getLineCount is only valid after the TextView has been laid out, so the check
                // runs 30 ms later on the handler. Above three lines, the toggle shows, and its
                // label and max lines follow diary.isFullText(). At three lines or fewer, the
                // toggle is hidden.
                HandlerUtil.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.content.getLineCount() > 3) {
                            if (diary.isFullText()) {
                                holder.showFlag.setText("收起");
                                holder.content.setMaxLines(Integer.MAX_VALUE);
                            } else {
                                holder.showFlag.setText("全文");
                                holder.content.setMaxLines(3);
                            }
                            holder.showFlag.setVisibility(View.VISIBLE);
                        } else {
                            holder.showFlag.setVisibility(View.GONE);
                        }
                    }
                }, 30);


                // The direction is taken from the current label, so these strings must match the
                // labels set in the delayed check exactly. Any other label makes a tap do nothing.
                holder.showFlag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((TextView) v).getText().equals("全文")) {
                            if (mListener != null) {
                                mListener.onExpandContentClick();
                            }
                            diary.setFullText(true);
                        	holder.content.setMaxLines(Integer.MAX_VALUE);
                            ((TextView) v).setText("收起");
                        } else if (((TextView) v).getText().equals("收起")) {
                            if (mListener != null) {
                                mListener.onShrinkContentClick();
                            }
                            diary.setFullText(false);
                        	holder.content.setMaxLines(3);
                            ((TextView) v).setText("全文");
                        }
                    }
                });
            }
        }
        // One image gets a thumbnail made with size 500. Several images, or an empty list, take
        // the loop with size 150 each. An empty, non-null list still shows the grid with no cells,
        // and only a null list hides the grid.
        List<BaseImage> imageInfo = new ArrayList<>();
        
        if (diary.getDiary().getImages() != null) {
        	if (diary.getDiary().getImages().size() == 1) {
        		String str = diary.getDiary().getImages().get(0);
        		
        		BaseImage info = new BaseImage();
    			info.setUrl(str);
    			info.setThumbnail(ImageUtil.transformQiNiuImageUrl(str, 500));
    			imageInfo.add(info);	
        	} else {
        		for (String str : diary.getDiary().getImages()) {
        			
        			BaseImage info = new BaseImage();
        			info.setUrl(str);
        			info.setThumbnail(ImageUtil.transformQiNiuImageUrl(str, 150));
        			imageInfo.add(info);
        		}
        	}
        	
        	// A new grid adapter is built on each bind, so the grid never shows images left from
        	// the item that used this row before.
        	final ImageGridAdapter gridAdapter = new ImageGridAdapter(mContext, imageInfo, vh.optGrid);
        	vh.optGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    			@Override
    			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    				
                    hideLastMorePop();
    			    
    				ImageGridAdapter adapter = (ImageGridAdapter) parent.getAdapter();
    				// The tapped image's index is read from the tag on the cell's image view, not
    				// from the click position. The image viewer then opens at that index with the
    				// adapter's whole image list and the diary id as a string.
    				Integer index = (Integer) view.findViewById(R.id.item_grid_image).getTag();
    				
                    if (mListener != null) {
                        mListener.onImageViewClick(diary.getDiary().getId());
                    }
    				
    				mContext.startActivity(ImageStreetActivity.newIntent(mContext, 
    						(ArrayList<BaseImage>) adapter.getValues(), index, String.valueOf(diary.getDiary().getId())));
    				
    			}
    		});
        	
        	vh.optGrid.setAdapter(gridAdapter);
            vh.optGrid.setVisibility(View.VISIBLE);	
        } else {
            vh.optGrid.setVisibility(View.GONE);
        }
    
        // The panel is hidden on every bind, and clearAnimation stops a slide still running from
        // the previous item. lastPopup and commOrSuppIsShow are not reset here.
        vh.suppOrCommentLayout.setVisibility(View.GONE);
        vh.suppOrCommentLayout.clearAnimation();

        // 点击“更多”显示支持、评论
        vh.diaryMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When another row's panel was the last one opened, it is slid away first. For
                // this row's own panel the step is skipped, so the toggle below decides alone.
                if (lastPopup != holder.suppOrCommentLayout) {
                    hideLastMorePop();
                }

                // A visible panel slides out and clears the flag. Otherwise the panel is shown,
                // recorded as lastPopup and slid in, after the listener has been told.
                if (holder.suppOrCommentLayout.getVisibility() == View.VISIBLE) {
                    AnimationUtil.startLeft2RightAnimation(holder.suppOrCommentLayout);
                    commOrSuppIsShow = false;
                } else {
                    if (mListener != null) {
                        if (diary.getDiary() != null) {
                            mListener.onAnchorBtnClick(diary.getDiary().getId());
                        }
                    }
                    commOrSuppIsShow = true;
                    holder.suppOrCommentLayout.setVisibility(View.VISIBLE);
                    lastPopup = holder.suppOrCommentLayout;
                    AnimationUtil.startRight2LeftAnimation(holder.suppOrCommentLayout);
                }
            }
        });

        // 显示是否是支持
        if (diary.getDiary().getIsSupport()) {
        	vh.support.setText("取消");
        	vh.supportAvatar.setVisibility(View.VISIBLE);
    		ImageHelper.displayImage(BrivazoApp.getUser_2().getImgUrl(), ImageSize.s100x100, vh.supportAvatar);
        } else {
        	vh.support.setText("赞");
        	vh.supportAvatar.setVisibility(View.GONE);
        }
        
        vh.support.setOnClickListener(new NodoubleClickListener() {
			
			@Override
			protected void onNoDoubleClick(View v) {

		        // The panel is slid away one second later, and only if it is still visible then.
		        // The label flips at once.
		        HandlerUtil.postDelay(new Runnable(){
		            @Override
		            public void run() {
		                if (holder.suppOrCommentLayout.getVisibility() == View.VISIBLE) {
		                    AnimationUtil.startLeft2RightAnimation(holder.suppOrCommentLayout);
		                }
		            }
		        }, 1000);


                commOrSuppIsShow = false;
				boolean flag;
				// flag is the requested new state: true to like, false to cancel. The diary's own
				// isSupport is not changed here, and the listener receives flag with the id and
				// position.
				if (diary.getDiary().getIsSupport()) {
					flag = false;
        			holder.support.setText("赞");
        		} else {
        			flag = true;
        			holder.support.setText("取消");
        		}
				
                if (mListener != null) {
                    mListener.support(diary.getDiary().getId(), position, flag);
                }
			}
		});
        
        // 显示是否为自己的帖子，是否可以删除
        if (BrivazoApp.getUser_2() != null 
        		&& Long.parseLong(BrivazoApp.getUser_2().getUserId()) == diary.getUser().getId()) {
        	vh.delete.setVisibility(View.VISIBLE);
        	
            if (diary.getDiary().isForbidden()) {
                vh.forbidFlag.setVisibility(View.VISIBLE);
            } else {
                vh.forbidFlag.setVisibility(View.GONE);
            }
        	
        } else {
        	vh.delete.setVisibility(View.GONE);
            vh.forbidFlag.setVisibility(View.GONE);
        }
        
        
        // 如果有人支持，显示支持人数
        if (diary.getDiary().getSupport() != null
        		&& diary.getDiary().getSupport().getCount() > 0) {
        	
        	vh.supportNameLayout.setVisibility(View.VISIBLE);
        	// For example, a support count of 3 shows "3人赞". A null support or a count of 0 hides
        	// the whole name layout.
        	vh.supportName.setText(diary.getDiary().getSupport().getCount() + "人赞");
        	
        } else {
        	vh.supportNameLayout.setVisibility(View.GONE);
        }
        
        // Deleting asks for confirmation first. The actual delete goes through the listener's
        // delete() with the bind-time position.
        vh.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				showDeleteDialog(diary.getDiary().getId(), position, isMyDiary);
			}
		});
        
        // The author block and the avatar behave the same: they notify the listener, slide away
        // the last panel and open the author's home page.
        vh.clientInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
                if (mListener != null) {
                    mListener.onUserCenterClick(diary.getUser().getId());
                }
                
                hideLastMorePop();
                
                mContext.startActivity(UserHomePageActivity.newInstance(mContext, diary.getUser().getId()));
            }
        });

        vh.avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    mListener.onUserCenterClick(diary.getUser().getId());
                }

                hideLastMorePop();

                mContext.startActivity(UserHomePageActivity.newInstance(mContext, diary.getUser().getId()));
            }
        });

        // A null or empty comment list hides the list, its toggle and the divider between likes
        // and comments.
        if (diary.getDiary().getComment() == null || diary.getDiary().getComment().size() <= 0) {
            vh.supportDivider.setVisibility(View.GONE);
        	vh.commentListView.setVisibility(View.GONE);
        	vh.isShowAllCommentTv.setVisibility(View.GONE);
        } else {
        	
        	// The divider shows only when the post has both comments and at least one like.
        	if (diary.getDiary().getSupport() != null
        			&& diary.getDiary().getSupport().getCount() > 0) {
        		vh.supportDivider.setVisibility(View.VISIBLE);
        	} else {
        		vh.supportDivider.setVisibility(View.GONE);
        	}
        	
        	final CommentAdapter mCommentAdapter = new CommentAdapter();
        	
        	// More than 4 comments are folded unless diary.isFullComment() is set. For example, 6
        	// folded comments show the label "展开全部评论(6)" and the adapter lists 4. With 4 or fewer,
        	// all are listed and the toggle is hidden.
        	if (diary.getDiary().getComment().size() > 4) {

        		if (diary.isFullComment()) {        		
        			vh.isShowAllCommentTv.setText("收起");
        			mCommentAdapter.setComments(diary.getDiary().getComment(), true, diary.getDiary().getId(), position);
        		} else {
        			vh.isShowAllCommentTv.setText("展开全部评论(" + diary.getDiary().getComment().size() + ")");
        			mCommentAdapter.setComments(diary.getDiary().getComment(), false, diary.getDiary().getId(), position);
        		}
        		vh.isShowAllCommentTv.setVisibility(View.VISIBLE);
        		
        	} else {
        		vh.isShowAllCommentTv.setVisibility(View.GONE);
        		
        		mCommentAdapter.setComments(diary.getDiary().getComment(), true, diary.getDiary().getId(), position);
               
        	}
            
            vh.commentListView.setAdapter(mCommentAdapter);
            vh.commentListView.setVisibility(View.VISIBLE);
            
            vh.isShowAllCommentTv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
	                hideLastMorePop();
					
					// The direction comes from whether the label contains the expand prefix. Any
					// other text counts as collapse.
					if (((TextView) v).getText().toString().contains("展开全部评论")) {
					        
                        if (mListener != null) {
                        	mListener.onExpandComments(diary.getDiary().getId());
                        }
                        
						mCommentAdapter.setComments(diary.getDiary().getComment(), true, diary.getDiary().getId(), position);
						diary.setFullComment(true);
						((TextView) v).setText("收起");
					} else {
                        
                        if (mListener != null) {
                        	mListener.onShrinkComments(diary.getDiary().getId());
                        }
                        
						mCommentAdapter.setComments(diary.getDiary().getComment(), false, diary.getDiary().getId(), position);
						
						diary.setFullComment(false);
						((TextView) v).setText("展开全部评论(" + diary.getDiary().getComment().size() + ")");
					}
					// setComments only replaces the adapter's fields, so the list redraws only
					// after this notify.
					mCommentAdapter.notifyDataSetChanged();
				}
			});
        }

 
        // Stores the whole row view on the comment button, so its click can pass the row as the
        // anchor view.
        vh.diaryComment.setTag(convertView);
        
        // 点击评论
        vh.diaryComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                
                hideLastMorePop();
                
                View itemView = (View) v.getTag();

                if (holder.suppOrCommentLayout.getVisibility() == View.VISIBLE) {
                    AnimationUtil.startLeft2RightAnimation(holder.suppOrCommentLayout);
                }
                
                if (mListener != null) {
                    // A null comment user means the comment goes on the post itself, with the post
                    // author's name.
                    mListener.onCommentClick(diary.getDiary().getId(), null, position, diary.getUser().getName(), itemView);
                }
            }
        });

        if (dividerType == DIVIDER_TYPE_LINE) {
            vh.vvBottomLine.setVisibility(View.VISIBLE);
            vh.viewBottom.setVisibility(View.GONE);
        } else if (dividerType == DIVIDER_TYPE_BLOCK) {
            vh.vvBottomLine.setVisibility(View.GONE);
            // In block mode, the first row has no top block, so the list starts without a gap.
            if (position == 0) {
                vh.viewBottom.setVisibility(View.GONE);
            } else {
                vh.viewBottom.setVisibility(View.VISIBLE);
            }
        } else if (dividerType == DIVIDER_TYPE_NULL) {
            vh.vvBottomLine.setVisibility(View.GONE);
            vh.viewBottom.setVisibility(View.GONE);
        }

        // A row tap always first slides away the last opened panel. If the flag is set, it also
        // closes this row's panel and clears the flag without reporting an item click. Otherwise
        // it reports the item.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                hideLastMorePop();

                if (commOrSuppIsShow) {

                    if (holder.suppOrCommentLayout.getVisibility() == View.VISIBLE) {
                        AnimationUtil.startLeft2RightAnimation(holder.suppOrCommentLayout);
                    }
                    commOrSuppIsShow = false;
                } else {
                    if (mItemListener != null) {
                        mItemListener.itemOnClick(diary.getDiary().getId());
                    }
                }
            }
        });

        return convertView;
	}

    /**
     * Only starts the slide-out animation on the last opened panel when it is visible. It does not
     * clear lastPopup or commOrSuppIsShow.
     */
    private void hideLastMorePop() {
        if (lastPopup != null) {
            if (lastPopup.getVisibility() == View.VISIBLE) {
                AnimationUtil.startLeft2RightAnimation(lastPopup);
            }
        }
    }
	
	/**
	 * 删除帖子弹出框
	 * @param diaryId
	 * @param position
	 */
    private void showDeleteDialog(final long diaryId, final int position, final boolean isMyDiary) {
    		// Confirming calls delete() with the diary id and the position captured at bind time.
    		// Cancelling calls onDeleteDiaryDialogCancelClick. Both are skipped when there is no
    		// listener.
    		new MaterialDialog.Builder(mContext)
		            .content("确定删除吗？")
		            .positiveText("删除")
		            .negativeText("取消")
		            .callback(new MaterialDialog.ButtonCallback() {
		                @Override
		                public void onPositive(MaterialDialog dialog) {
		                    if (mListener != null) {
		                    	mListener.delete(diaryId, position);
		                    }
		                }
		                
		                @Override
		                public void onNegative(MaterialDialog dialog) {
		                	super.onNegative(dialog);
		                	
		        			if (mListener != null) {
		        				mListener.onDeleteDiaryDialogCancelClick(diaryId);
		        			}
		                }
		            })
		            .show();
    }
    
    /**
     * 删除评论弹出框
     * @param commentId
     * @param diaryPosition
     * @param commentPosition
     */
    private void showDeleteCommentDialog(final long commentId, final int diaryPosition, final int commentPosition) {
    	
		// onDeleteClick fires before the dialog is built, whether or not the user later confirms.
		// Confirming then passes the comment id with the diary position and the comment position
		// to onCommentDelete.
		if (mListener != null) {
			mListener.onDeleteClick(commentId);
		}
		
		new MaterialDialog.Builder(mContext)
	            .content("删除我的评论")
	            .positiveText("删除")
	            .negativeText("取消")
	            .callback(new MaterialDialog.ButtonCallback() {
	                @Override
	                public void onPositive(MaterialDialog dialog) {
	                    if (mListener != null) {
	                    	mListener.onCommentDelete(commentId, diaryPosition, commentPosition);
	                    }
	                }
	                
	                @Override
	                public void onNegative(MaterialDialog dialog) {
	                	super.onNegative(dialog);
	                	
	        			if (mListener != null) {
	        				mListener.onDeleteDialogCancelClick(commentId);
	        			}
	                }
	                
	                
	            })
	            .show();
	}
    
	/**
	 * ListView item 的ViewHolder
	 *
	 */
	 static class ViewHolder {

	        @InjectView(R.id.diary_client_avatar)
	        RoundedImageView avatar;

	        @InjectView(R.id.diary_client_name)
	        TextView name;

	        @InjectView(R.id.diary_client_desc)
	        TextView desc;
	        
	        @InjectView(R.id.diary_client_demand)
	        TextView demand;
	        
	        @InjectView(R.id.diary_client_content)
	        TextLabel content;

	        @InjectView(R.id.diary_client_update_time)
	        TextView updateTime;
	        
	        @InjectView(R.id.diary_client_support)
	        TextView support;

	        @InjectView(R.id.diary_client_content_isshowall)
	        TextView showFlag;

	        @InjectView(R.id.diary_client_delete)
	        TextView delete;

	        @InjectView(R.id.diary_client_support_name)
	        TextView supportName;

	        @InjectView(R.id.vv_bottom_line)
	        View vvBottomLine;

	        @InjectView(R.id.view_bottom)
	        RelativeLayout viewBottom;

	        @InjectView(R.id.diary_client_info_layout)
	        RelativeLayout clientInfoLayout;

	        @InjectView(R.id.diary_my_time)
	        TextView myCreateTime;

	        @InjectView(R.id.diary_opt_grid)
	        OptimizeGridView optGrid;
	        
	        @InjectView(R.id.diary_client_forbid)
	        TextView forbidFlag;

            @InjectView(R.id.diary_comment_list)
            ChildListView commentListView;
            
            @InjectView(R.id.diary_more)
            ImageView diaryMore;
            
            @InjectView(R.id.diary_comment)
            TextView diaryComment;
            
            @InjectView(R.id.support_comment_layout)
            LinearLayout suppOrCommentLayout;

            @InjectView(R.id.support_avatar)
            RoundedImageView supportAvatar;
            
            @InjectView(R.id.diary_client_support_name_layout)
            LinearLayout supportNameLayout;
            
            @InjectView(R.id.diary_is_show_all_comment)
            TextView isShowAllCommentTv;
            
            @InjectView(R.id.diary_support_divider)
            View supportDivider;
           

	        public ViewHolder(View view) {
	            ButterKnife.inject(this, view);
	        }
	 }
	 
	 /**
	  * One instance is made on each bind of a row. It shows either every comment or the first 4,
	  * depending on isShowAll.
	  */
	 private class CommentAdapter extends BaseAdapter {

		 private List<Comment> comments;
		 
		 private boolean isShowAll;
		 
		 private long diaryId;
		 
		 private int mPosition;
		 
		 /**
		  * Only stores the arguments and does not notify. The caller must call
		  * notifyDataSetChanged when the adapter is already attached.
		  */
		 public void setComments(List<Comment> commentList, boolean isShowAll, long diaryId, int position) {
			 comments = commentList;
			 this.isShowAll = isShowAll;
			 this.diaryId = diaryId;
			 this.mPosition = position;
		 }
		 
		@Override
		public int getCount() {
			// A null list gives 0. Folded gives exactly 4, which stays in range only because the
			// caller folds lists longer than 4 and nothing shorter.
			return comments == null ? 0 : isShowAll ? comments.size() : 4;
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return comments == null ? -1 : comments.get(position).getId();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ItemViewHolder ivHolder; 
			if (convertView == null) {
			    convertView = View.inflate(mContext, R.layout.item_comment, null);
				ivHolder = new ItemViewHolder(convertView);
			    convertView.setTag(ivHolder);
			} else {
				ivHolder = (ItemViewHolder) convertView.getTag();
			}
			
			final Comment comment = comments.get(position);
			
			// The names and the content are escaped with htmlEncode before being wrapped in bold
			// tags, so their text shows literally instead of being parsed as markup.
			// String.valueOf turns a null into "null". For example, author "A" replying to "B"
			// with "hi" gives "<b>A</b>回复<b>B</b><b>: </b>hi".
			String html = "<b>" + TextUtils.htmlEncode(String.valueOf(comment.getUser().getName())) + "</b>" +
            		   (comment.getResponseUser() == null ? "" : "回复" + "<b>" + TextUtils.htmlEncode(String.valueOf(comment.getResponseUser().getName())) + "</b>") + "<b>: </b>" + TextUtils.htmlEncode(String.valueOf(comment.getContent()));
			
			ivHolder.itemName.setText(Html.fromHtml(html));
			
			// Tapping the label or the whole comment row does the same thing. On the current
			// user's own comment it opens the delete dialog. Otherwise it calls onCommentClick
			// with the comment's author as reply target, the diary's row position and the tapped
			// view as anchor. Nothing happens without a listener or a comment author.
			ivHolder.itemName.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
			        if (mListener != null && comment.getUser() != null) {
			        	if (BrivazoApp.getUser_2() != null
			        			&& comment.getUser().getId() == Long.parseLong(BrivazoApp.getUser_2().getUserId())) {
			        		showDeleteCommentDialog(comment.getId(), mPosition, position);
			        	} else {
			        		mListener.onCommentClick(diaryId, comment.getUser(), mPosition, comment.getUser().getName(), v);
			        	}
			        }
				}
			});
			
			convertView.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
			        if (mListener != null && comment.getUser() != null) {
			        	if (BrivazoApp.getUser_2() != null
			        			&& comment.getUser().getId() == Long.parseLong(BrivazoApp.getUser_2().getUserId())) {
			        		showDeleteCommentDialog(comment.getId(), mPosition, position);
			        	} else {
			        		mListener.onCommentClick(diaryId, comment.getUser(), mPosition, comment.getUser().getName(), v);
			        	}
			        }
				}
			});
			
			 
			return convertView;
		}
		 
	 }
	 
	 /**
	  * Caches the comment row's LinkView, so recycled comment rows skip findViewById.
	  */
	 private class ItemViewHolder {
		 
		 LinkView itemName;
		 		 
		 public ItemViewHolder(View itemView) {
			 itemName = (LinkView) itemView.findViewById(R.id.comment_name);
	 	 }
	 }
}
