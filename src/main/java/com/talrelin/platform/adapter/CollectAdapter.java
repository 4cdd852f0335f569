/*
 * Binds a list of collected rooms to swipeable rows inflated from item_collect_history, keeping
 * each row's view holder in the view's tag so recycled rows skip the child lookups. Callers pass
 * the list to setCollects and register the three listeners. getView fills a row from the room at
 * its position and attaches fresh click handlers on every bind. Delete asks for confirmation in a
 * ConfirmDialog, and on yes the room is removed from the shared list before the delete listener
 * hears of it. Share closes the swipe menu and forwards the room, and a content tap forwards the
 * position and the whole list.
 */
package com.talrelin.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.talrelin.platform.R;
import com.talrelin.platform.bean.CollectBean;
import com.talrelin.platform.customviews.ConfirmDialog;
import com.talrelin.platform.customviews.SwipeMenuLayout;
import com.talrelin.platform.utils.IconResourceHelper;

import java.util.List;

public class CollectAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Stays null until setCollects receives a non-null list, and getCount treats null as empty.
	 * The adapter keeps the caller's list by reference, so removals made here are seen by the
	 * caller.
	 */
	private List<CollectBean.CollectRoomsListBean> collects;
	private CollectShareListener shareListener;
	private CollectDeleteListener deleteListener;
	private CollectContentClickListener contentClickListener;

	public CollectAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return collects != null ? collects.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return collects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so the ids of later rows shift down by one after a removal.
		return position;
	}

	@Override
	public View getView(final int position, final View rowView, ViewGroup parent) {
		final View itemView;
		final CollectViewHolder holder;
		// A null rowView means there is no row to recycle, so one is inflated and its holder is
		// stored as the tag for later binds.
		if (rowView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			itemView = inflater.inflate(R.layout.item_collect_history, parent, false);
			holder = new CollectViewHolder(itemView);
			itemView.setTag(holder);
		}else {
			itemView = rowView;
			holder = (CollectViewHolder) itemView.getTag();
		}

		final CollectBean.CollectRoomsListBean collectRoom = collects.get(position);
		// For a null entry the row keeps whatever a previous bind left in its views, but the click
		// handlers below are still replaced.
		if (collectRoom != null) {
			// roomlevel must not be null. A blank value clears the VIP icon; any other
			// value must parse as an integer.
			String roomlevel = collectRoom.getRoomlevel().trim();
			if (!roomlevel.isEmpty()) {
				int level = Integer.parseInt(roomlevel);
				IconResourceHelper iconResourceHelper = new IconResourceHelper();
				int vipIcon = iconResourceHelper.getVipIcon(level);
				holder.vipImage.setImageResource(vipIcon);
			} else {
				// Clearing the drawable matters for recycled rows, which may still show the VIP
				// icon of the room they last displayed.
				holder.vipImage.setImageDrawable(null);
			}

			String roomPic = collectRoom.getRoomPic();
			// Glide loads the room picture into iconImage and shows image_defaullt until the
			// picture arrives.
			DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(roomPic);
			drawableTypeRequest.centerCrop();
			drawableTypeRequest.placeholder(R.mipmap.image_defaullt);
			drawableTypeRequest.centerCrop();
			drawableTypeRequest.into(holder.iconImage);

			int startShow = collectRoom.getStartShow();
			// Only a startShow of exactly 0 selects weizhibo, and every other value, including
			// negatives, selects zhibozhong.
			if (startShow == 0) {
				holder.liveStateImage.setBackgroundResource(R.mipmap.weizhibo);
			} else {
				holder.liveStateImage.setBackgroundResource(R.mipmap.zhibozhong);
			}
			holder.nameText.setText(collectRoom.getRoomName());
			// A roomID of 1024 displays as ID:1024, and the online count below gets one leading
			// space, so 57 shows as " 57".
			holder.idText.setText("ID:" + String.valueOf(collectRoom.getRoomID()));
			int userOnline = collectRoom.getUserOnline();
			holder.personText.setText(" " + String.valueOf(userOnline));
			int isLock = collectRoom.getIsLock();
			// Only isLock equal to 1 shows the password image. Any other value clears it, so a
			// recycled row does not keep a lock icon from an earlier room.
			if (isLock == 1) {
				holder.passwordImage.setImageResource(R.mipmap.password);
			} else {
				holder.passwordImage.setImageDrawable(null);
			}
			holder.introText.setText(collectRoom.getRoomIntro());
		}

		// The handlers are replaced on every bind, so a recycled row always acts on the position
		// it was last bound to.
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The room is read again at click time to put its name in the confirmation
				// message.
				final CollectBean.CollectRoomsListBean roomsListBean = collects.get(position);
				final ConfirmDialog confirmDialog = new ConfirmDialog(context);
				confirmDialog.setMessage("取消对" + roomsListBean.getRoomName() + "的收藏？");
				confirmDialog.setPosition("center");
				confirmDialog.setCancelable(false);
				confirmDialog.setYesOnClickListener(new ConfirmDialog.OnYesClickListener() {
					@Override
					public void onYesClick() {
						// The room is removed and the rows are redrawn before the listener runs,
						// so onDelete receives the removed room together with the
						// already-shortened list. setDeleteListener must have been called before
						// any deletion is confirmed, because the listener is called directly.
						CollectBean.CollectRoomsListBean roomsListBean1 = collects.get(position);
						collects.remove(position);
						notifyDataSetChanged();
						((SwipeMenuLayout)itemView).closeMenu();
						deleteListener.onDelete(roomsListBean1, collects);
						confirmDialog.dismiss();
					}
				});
				// Both dialog buttons close the row's swipe menu and dismiss the dialog, and only
				// the yes button changes the list.
				confirmDialog.setNoOnClickListener(new ConfirmDialog.OnNoClickListener() {
					@Override
					public void onNoClick() {
						((SwipeMenuLayout)itemView).closeMenu();
						confirmDialog.dismiss();
					}
				});
				confirmDialog.show();

			}
		});

		// 设置分享功能
		holder.shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SwipeMenuLayout)itemView).closeMenu();
				// The menu is closed first, even when no share listener is set or the entry is
				// null and nothing is forwarded.
				CollectBean.CollectRoomsListBean collect = collects.get(position);
				// 点击分享按钮触发回调接口
				if (shareListener != null && collect != null) {
					shareListener.onShare(collect);
				}
			}
		});

		holder.contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All rows are refreshed before the listener gets the position and the full list.
				// setItemContent must have been called first, because the listener is called
				// directly.
				notifyDataSetChanged();
				contentClickListener.onContentItemClick(position, collects);
			}
		});

		return itemView;
	}

	/**
	 * Registers the listener used for taps on a row's content area.
	 */
	public void setItemContent(CollectContentClickListener contentClickListener) {
		this.contentClickListener = contentClickListener;
	}

	public void setShareListener(CollectShareListener shareListener) {
		this.shareListener = shareListener;
	}

	public void setDeleteListener(CollectDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	/**
	 * 分享操作接口，需要外部实现
	 */
	public interface CollectShareListener {
		void onShare(CollectBean.CollectRoomsListBean collectItemInfo);
	}

	public interface CollectDeleteListener{
		void onDelete(CollectBean.CollectRoomsListBean collectRoomsListBean, List<CollectBean.CollectRoomsListBean> collects);
	}

	public interface CollectContentClickListener {
		void onContentItemClick(int position, List<CollectBean.CollectRoomsListBean> data);
	}

	/**
	 * 设置收藏列表数据源
	 */
	public void setCollects(List<CollectBean.CollectRoomsListBean> collects) {
		// A null argument is ignored, so any list already set stays shown. The list is stored by
		// reference, so later changes made by the caller appear after the next
		// notifyDataSetChanged.
		if (collects != null) {
			this.collects = collects;
			notifyDataSetChanged();
		}
	}

	/**
	 * Holds the child views of one row, found once when the row is inflated. The layout must
	 * contain every id looked up here.
	 */
	class CollectViewHolder {
		ImageView shareButton;
		ImageView deleteButton;
		private ImageView iconImage;
		RelativeLayout contentLayout;
		private TextView nameText;
		private TextView introText;
		private TextView idText;
		private ImageView liveStateImage;
		private TextView personText;
		private ImageView vipImage;
		private ImageView passwordImage;

		CollectViewHolder(View itemView) {
			shareButton = itemView.findViewById(R.id.iv_share);
			deleteButton = itemView.findViewById(R.id.iv_delete);
			contentLayout = itemView.findViewById(R.id.rl_content);
			iconImage = itemView.findViewById(R.id.item_live_iv_icon);
			nameText = itemView.findViewById(R.id.item_live_tv_name);
			idText = itemView.findViewById(R.id.item_live_tv_id);
			liveStateImage = itemView.findViewById(R.id.item_live_iv_islive);
			personText = itemView.findViewById(R.id.item_live_tv_person);
			vipImage = itemView.findViewById(R.id.item_live_iv_vip);
			passwordImage = itemView.findViewById(R.id.item_live_iv_password);
			introText = itemView.findViewById(R.id.item_live_tv_intro);
		}
	}
}
