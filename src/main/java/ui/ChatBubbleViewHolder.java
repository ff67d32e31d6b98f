/*
 * Binds chat messages that carry an image bubble, a like control and a shaped image outline. The
 * constructor fixes isOutgoing from the selection's kind, sends image taps (action 0) and
 * like-icon taps (action 1) to OnMessageActionClickListener, and resolves both like colours once.
 * bindBubble runs the inherited bindMessage, attaches a new callback built from the item, starts
 * the preview load and sets up likes. It then picks which methods of b to call from the item's
 * count, its isPinned flag and the layout direction, and applies the result to the image view.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.impl.i0_2;

import com.globus.cosmos.guides.R;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.velbevik.view.component.ChatBubbleImageView;
import com.velbevik.view.component.CircleIconTextView;

import app.chat.Conversation;
import app.chat3.PictureDeleter;
import app.events.ImageLoader;
import app.model.ItemRecord;
import utils.AppUtils;
import app.poi2.PoiTouchListener;
import wa.l_2;
import wa.m_2;
import app.solvovia.ObjectWrapper;

public abstract class ChatBubbleViewHolder extends ChatMessageViewHolder {


	public static final int DEFAULT_TYPE = 0;

	public final ObjectWrapper bubbleHolder;

	/**
	 * Like icon background for pinned or read items; inactiveBgColor covers all the others.
	 */
	public final int activeBgColor;

	public final int inactiveBgColor;

	/**
	 * True only for selection kind 0; it hides the like control and is handed to the image
	 * callback.
	 */
	public final boolean isOutgoing;

	/**
	 * Container of the like views.
	 */
	public final View likeButton;

	/**
	 * Shows how many like has this message.
	 */
	public final TextView likeCountView;

	public final CircleIconTextView likeIconView;

	public ChatBubbleViewHolder(View itemView, PictureDeleter selection) {
		super(itemView);
		boolean outgoing;
		switch (selection.kind) {
			case 0:
				outgoing = true;
				break;
			default:
				outgoing = false;
				break;
		}
		this.isOutgoing = outgoing;

		// find the image holder view
		bubbleHolder = new ObjectWrapper(itemView);
		// Both listeners read holder.item when clicked, so they act on whichever message was bound
		// last.
		View.OnClickListener imageClickListener = new OnMessageActionClickListener(this, selection, 0);
		((ChatBubbleImageView) bubbleHolder.value).setOnClickListener(imageClickListener);

		// extract like views from item
		likeCountView = itemView.findViewById(R.id.favCountTV);
		likeIconView = itemView.findViewById(R.id.heartIconTV);
		likeButton = itemView.findViewById(R.id.heartIconFL);
		likeButton.setOnTouchListener(new PoiTouchListener(8));
		likeIconView.setOnClickListener(new OnMessageActionClickListener(this, selection, 1));

		Context context = itemView.getContext();
		this.activeBgColor = n1.a_2.getColor(context, R.color.guideButtonsRoundBkg);
		this.inactiveBgColor = n1.a_2.getColor(context, R.color.ultraLightGreyColor);
	}

	public void bindBubble(Conversation item, String cacheKey) {
		bindMessage(item);
		final ObjectWrapper bubbleHolder = this.bubbleHolder;
		((ChatBubbleImageView) bubbleHolder.value).setTag(null);
		i0_2 callback = new i0_2(item.unreadCount, item.imageFileName,
			cacheKey, item.key, this.isOutgoing, bubbleHolder);
		((ChatBubbleImageView) bubbleHolder.value).setImageCallBack(callback);

		// always load the image preview
		ItemRecord bubbleMedia = item.attachment;
		ImageLoader.loadFromEntry(bubbleMedia, (ChatBubbleImageView) bubbleHolder.value);

		// configure the likes section
		if (isOutgoing || item.isDeleted) {
			likeButton.setVisibility(View.GONE);
		} else {
			likeButton.setVisibility(View.VISIBLE);

			// Negative counts are shown as 0.
			int likesCount = Math.max(0, item.getLikesCount());
			likeCountView.setText(String.valueOf(likesCount));
			if (item.isPinned || item.isRead) {
				likeIconView.setBackgroundColor(activeBgColor);
			} else {
				likeIconView.setBackgroundColor(inactiveBgColor);
			}
		}
		// Counts 1, 2 and 4 have their own branches; every other count, 0 and 3 included, takes
		// the last branch.
		int k = item.itemCount;
		boolean isIncoming = item.isPinned;
		final ChatBubbleImageView iw = (ChatBubbleImageView) bubbleHolder.value;

		l_2 bBL = new l_2();
		l_2 bBR = new l_2();

		l_2 bTL = new l_2();
		l_2 bTR = new l_2();

		AbsoluteCornerSize sBL = new AbsoluteCornerSize(0.0F);
		AbsoluteCornerSize sBR = new AbsoluteCornerSize(0.0F);

		AbsoluteCornerSize sTL = new AbsoluteCornerSize(0.0F);
		AbsoluteCornerSize sTR = new AbsoluteCornerSize(0.0F);

		wa.f_2 bsBL = new wa.f_2(0);
		wa.f_2 bsBR = new wa.f_2(0);

		wa.f_2 bsTL = new wa.f_2(0);
		wa.f_2 bsTR = new wa.f_2(0);

		// All twelve of b's fields get fresh values, the four corner sizes all zero, before any of
		// the calls below.
		m_2 b = new m_2(0);
		b.a = bBL;
		b.b = bBR;
		b.c = bTL;
		b.d = bTR;

		b.e = sBL;
		b.f = sBR;
		b.g = sTL;
		b.h = sTR;

		b.i = bsBL;
		b.j = bsBR;
		b.k = bsTL;
		b.l = bsTR;

		final boolean RTL = AppUtils.isRtl(iw.getContext());
		if (k == 1) {
			b.d(20.0F);
			iw.setShapeAppearanceModel(b.a());

		} else if (k == 2) {
			// Count 2 always calls g and h, then e or f; RTL swaps that last call, and so does
			// isIncoming.
			if (!isIncoming) {
				if (RTL) {
					b.g();
					b.h();

					b.e();

					iw.setShapeAppearanceModel(b.a());

				} else {
					b.g();
					b.h();

					b.f();
					iw.setShapeAppearanceModel(b.a());

				}
			} else {
				if (RTL) {
					b.g();
					b.h();
					b.f();
					iw.setShapeAppearanceModel(b.a());

				} else {
					b.g();
					b.h();

					b.e();
					iw.setShapeAppearanceModel(b.a());

				}
			}
		} else if (k == 4) {
			// Count 4 always calls e and f plus one of g or h: h for non-incoming LTR and for
			// incoming RTL, g for the other two cases.
			if (!isIncoming) {
				if (RTL) {
					b.g();
					b.e();

					b.f();

					iw.setShapeAppearanceModel(b.a());

				} else {
					b.h();

					b.e();

					b.f();

					iw.setShapeAppearanceModel(b.a());

				}
			} else {
				if (RTL) {
					b.h();
					b.e();
					b.f();

					iw.setShapeAppearanceModel(b.a());

				} else {
					b.g();
					b.e();

					b.f();

					iw.setShapeAppearanceModel(b.a());

				}
			}
		} else {
			// Each case makes one pair of calls: non-incoming LTR and incoming RTL call h and f,
			// the other two call g and e; for example k=3, not incoming, LTR gives h then f.
			if (!isIncoming) {
				if (RTL) {
					b.g();
					b.e();
					iw.setShapeAppearanceModel(b.a());

				} else {
					b.h();

					b.f();

					iw.setShapeAppearanceModel(b.a());

				}
			} else {
				if (RTL) {
					b.h();

					b.f();

					iw.setShapeAppearanceModel(b.a());

				} else {
					b.g();
					b.e();
					iw.setShapeAppearanceModel(b.a());
				}
			}
		}
	}
}
