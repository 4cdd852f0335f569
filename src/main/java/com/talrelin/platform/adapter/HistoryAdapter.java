/*
 * Binds the room history list to swipeable rows built from the item_collect_history layout,
 * caching the child lookups in a holder kept in each row's tag. setHistories supplies the list by
 * reference, and getView fills each row and reattaches its click handlers on every bind. Delete
 * acts immediately with no confirmation step: the entry is removed from the shared list, the rows
 * are redrawn and the delete listener is called before the swipe menu closes. Share closes the
 * menu and forwards the entry, and a content tap forwards the position and the list.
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
import com.talrelin.platform.bean.HistoryBean;
import com.talrelin.platform.customviews.SwipeMenuLayout;
import com.talrelin.platform.utils.IconResourceHelper;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	private List<HistoryBean.RoomLogListBean> histories;
	private Context context;
	private HistoryShareListener shareListener;
	private HistoryDeleteListener deleteListener;
	private HistoryContentClickListener contentClickListener;

	public HistoryAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return histories != null ? histories.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null before any list has been set. Otherwise the position must lie between 0 and
		// getCount() minus 1.
		return histories != null ? histories.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View rowView, ViewGroup parent) {
		final View itemView;
		final HistoryViewHolder holder;
		if (rowView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			itemView = inflater.inflate(R.layout.item_collect_history, parent, false);
			holder = new HistoryViewHolder(itemView);
			itemView.setTag(holder);
		}else {
			itemView = rowView;
			holder = (HistoryViewHolder) itemView.getTag();
		}

		HistoryBean.RoomLogListBean historyItem = histories.get(position);
		if (historyItem != null) {
			// roomlevel must not be null. A blank value hides the VIP image, and any other value
			// must parse as an integer.
			String roomlevel = historyItem.getRoomlevel().trim();
			if (!roomlevel.isEmpty()) {
				int level = Integer.parseInt(roomlevel);
				IconResourceHelper iconResourceHelper = new IconResourceHelper();
				int vipIcon = iconResourceHelper.getVipIcon(level);
				holder.vipImage.setImageResource(vipIcon);
				// VISIBLE is set again because a recycled row may have been hidden by the
				// blank-level branch.
				holder.vipImage.setVisibility(View.VISIBLE);
			}else {
				// GONE takes the image out of the layout rather than only clearing its picture.
				holder.vipImage.setVisibility(View.GONE);

			}

			String roomPic = historyItem.getRoomPic();
			DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(roomPic);
			drawableTypeRequest.centerCrop();
			drawableTypeRequest.placeholder(R.mipmap.image_defaullt);
			drawableTypeRequest.centerCrop();
			drawableTypeRequest.into(holder.iconImage);

			int startShow = historyItem.getStartShow();
			// A value of 0 gives the not-live text on bt_live_state_2, and any other value gives
			// the live text on bt_live_state.
			if (startShow == 0) {
				//未直播
				holder.liveStateText.setText("未直播");
				holder.liveStateText.setBackgroundResource(R.drawable.bt_live_state_2);
			} else {
				//直播中
				holder.liveStateText.setText("直播中");
				holder.liveStateText.setBackgroundResource(R.drawable.bt_live_state);
			}
			holder.nameText.setText(historyItem.getRoomName());
			holder.idText.setText("ID:" + String.valueOf(historyItem.getRoomID()));
			int userOnline = historyItem.getUserOnline();
			holder.personText.setText(" " + String.valueOf(userOnline));
			int isLock = historyItem.getIsLock();
			// Only 1 shows the lock icon, and other values clear it so recycled rows lose it.
			if (isLock == 1) {
				holder.passwordImage.setImageResource(R.mipmap.password);
			} else {
				holder.passwordImage.setImageDrawable(null);
			}
			holder.introText.setText(historyItem.getRoomIntro());
		}

		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The entry is removed and the rows are redrawn before onDelete runs, so the
				// listener receives the shortened list. setDeleteListener must have been called
				// first, because the listener is called directly.
				HistoryBean.RoomLogListBean roomLogInfo = histories.get(position);
				histories.remove(position);
				notifyDataSetChanged();
				deleteListener.onDelete(roomLogInfo, histories);
				((SwipeMenuLayout)itemView).closeMenu();
			}
		});

		// 设置分享功能
		holder.shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SwipeMenuLayout) itemView).closeMenu();
				HistoryBean.RoomLogListBean collect = histories.get(position);
				// 点击分享按钮触发回调接口
				if (shareListener != null && collect != null) {
					shareListener.onShare(collect);
				}
			}
		});

		holder.contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called directly, so setOnContentItemClickListener must have been
				// called before any row is tapped.
				contentClickListener.onContentItemClick(position, histories);
			}
		});

		return itemView;
	}

	public void setOnContentItemClickListener(HistoryContentClickListener contentClickListener) {
		this.contentClickListener = contentClickListener;
	}

	public void setShareListener(HistoryShareListener shareListener) {
		this.shareListener = shareListener;
	}

	public void setDeleteListener(HistoryDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	/**
	 * 分享操作接口，需要外部实现
	 */
	public interface HistoryShareListener {
		void onShare(HistoryBean.RoomLogListBean roomLogInfo);
	}

	public interface HistoryDeleteListener{
		void onDelete(HistoryBean.RoomLogListBean roomLogListBean, List<HistoryBean.RoomLogListBean> histories);
	}

	public interface HistoryContentClickListener {
		void onContentItemClick(int position, List<HistoryBean.RoomLogListBean> data);
	}

    /**
     * 设置历史列表数据源
     */
	public void setHistories(List<HistoryBean.RoomLogListBean> historyItems) {
		// A null argument is ignored and the current list stays in place.
		if (historyItems != null) {
			this.histories = historyItems;
		    notifyDataSetChanged();
		}
	}

	/**
	 * Holds one row's child views, looked up once when the row is inflated.
	 */
	class HistoryViewHolder {
		ImageView shareButton;
		ImageView deleteButton;
		private ImageView iconImage;
		RelativeLayout contentLayout;
		private TextView nameText;
		private TextView introText;
		private TextView idText;
		private TextView personText;
		private TextView liveStateText;
		private ImageView vipImage;
		private ImageView passwordImage;

		HistoryViewHolder(View itemView) {
			shareButton = itemView.findViewById(R.id.iv_share);
			deleteButton = itemView.findViewById(R.id.iv_delete);
			contentLayout = itemView.findViewById(R.id.rl_content);
			iconImage = itemView.findViewById(R.id.item_live_iv_icon);
			nameText = itemView.findViewById(R.id.item_live_tv_name);
			idText = itemView.findViewById(R.id.item_live_tv_id);
			personText = itemView.findViewById(R.id.item_live_tv_person);
			liveStateText = itemView.findViewById(R.id.item_live_tv_islive);
			vipImage = itemView.findViewById(R.id.item_live_iv_vip);
			passwordImage = itemView.findViewById(R.id.item_live_iv_password);
			introText = itemView.findViewById(R.id.item_live_tv_intro);
		}
	}
}
