/*
 * Builds a six-digit password entry panel. It inflates a bottom layout that holds six masked
 * slots, a cancel icon, a forgot-password text and a 12-key number pad grid. Taps on the grid go
 * through the item click listener, which writes digits into the slots and moves the shared cursor
 * inputIndex forward or back. After a listener is registered through setOnFinishInput, filling the
 * sixth slot joins the six slot texts and passes the string to that listener. clearPassword
 * empties the slots and resets the cursor so entry can start again.
 */
package com.garnevel.garnevel.ui.widget.payPasswordDialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevel.garnevel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PasswordViews extends RelativeLayout {

	private GridView keyboardGrid;
	private ArrayList<Map<String, String>> keyItems = new ArrayList<>();
	/**
	 * Index of the last filled slot: -1 means no slot is filled and 5 means all six are. Each
	 * digit key raises it by one and the delete key lowers it by one.
	 */
	private int inputIndex = -1;
	private Context context;
	/**
	 * Each slot keeps its digit as hidden text, and the image at the same index in pwdImages shows
	 * the mask dot.
	 */
	private TextView[] pwdTexts;
	private ImageView[] pwdImages;
	public TextView tvForgetPwd;
	public ImageView imgCancel;

	public PasswordViews(Context context) {
		this(context, null);
	}

	public PasswordViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View keyboardView = View.inflate(context, R.layout.layout_popup_bottom, null);
		imgCancel = (ImageView) keyboardView.findViewById(R.id.img_cancel);
		tvForgetPwd = (TextView) keyboardView.findViewById(R.id.tv_forgetPwd);
		keyboardGrid = (GridView) keyboardView.findViewById(R.id.gv_keybord);
		// keyboardGrid must be looked up before this call because initKeys sets its adapter.
		// initViews fills the slot arrays that taps and setOnFinishInput later read.
		initKeys();
		initViews(keyboardView);
		setKeyListener();
		addView(keyboardView);
	}

	public void clearPassword() {
		// Setting the sixth slot to empty fires its watcher with length 0, so clearing never sends
		// a completion callback.
		for (int i = 0; i < 6; i++) {
			pwdTexts[i].setText("");
			pwdImages[i].setVisibility(View.INVISIBLE);
		}
		inputIndex = -1;
	}

	private void initKeys() {
		// Builds twelve key entries in grid order. Positions 0 to 8 hold "1" to "9", position 9
		// holds a blank, position 10 holds "0" and position 11 holds an empty name for the delete
		// key.
		for (int i = 1; i < 13; i++) {
			Map<String, String> map = new HashMap<>();
			if (i < 10) {
				map.put("name", String.valueOf(i));
			} else if (i == 10) {
				map.put("name", " ");
			} else if (i == 11) {
				map.put("name", String.valueOf(0));
			} else if (i == 12) {
				map.put("name", "");
			}
			keyItems.add(map);
		}
		KeyboardAdapter simpleAdapter = new KeyboardAdapter();
		keyboardGrid.setAdapter(simpleAdapter);
	}

	private void initViews(View convertView) {
		pwdTexts = new TextView[6];
		pwdImages = new ImageView[6];
		pwdTexts[0] = (TextView) convertView.findViewById(R.id.tv_pass1);
		pwdTexts[1] = (TextView) convertView.findViewById(R.id.tv_pass2);
		pwdTexts[2] = (TextView) convertView.findViewById(R.id.tv_pass3);
		pwdTexts[3] = (TextView) convertView.findViewById(R.id.tv_pass4);
		pwdTexts[4] = (TextView) convertView.findViewById(R.id.tv_pass5);
		pwdTexts[5] = (TextView) convertView.findViewById(R.id.tv_pass6);
		pwdImages[0] = (ImageView) convertView.findViewById(R.id.img_pass1);
		pwdImages[1] = (ImageView) convertView.findViewById(R.id.img_pass2);
		pwdImages[2] = (ImageView) convertView.findViewById(R.id.img_pass3);
		pwdImages[3] = (ImageView) convertView.findViewById(R.id.img_pass4);
		pwdImages[4] = (ImageView) convertView.findViewById(R.id.img_pass5);
		pwdImages[5] = (ImageView) convertView.findViewById(R.id.img_pass6);
	}

	class KeyboardAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return keyItems.size();
		}

		@Override
		public Object getItem(int position) {
			return keyItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.grid_item_virtual_keyboard, null);
				viewHolder = new ViewHolder();
				viewHolder.keyText = (TextView) convertView.findViewById(R.id.btn_keys);
				viewHolder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.imgDelete);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Position 9 is the blank filler key. It is drawn as text on a gray background, and
			// the click listener ignores it.
			if (position == 9) {
				viewHolder.deleteLayout.setVisibility(View.INVISIBLE);
				viewHolder.keyText.setVisibility(View.VISIBLE);
				viewHolder.keyText.setText(keyItems.get(position).get("name"));
				viewHolder.keyText.setBackgroundColor(Color.parseColor("#e0e0e0"));
			} else if (position == 11) {
				viewHolder.keyText.setBackgroundResource(R.drawable.keyboard_delete_img);
				viewHolder.deleteLayout.setVisibility(View.VISIBLE);
				viewHolder.keyText.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.deleteLayout.setVisibility(View.INVISIBLE);
				viewHolder.keyText.setVisibility(View.VISIBLE);
				viewHolder.keyText.setText(keyItems.get(position).get("name"));
			}
			return convertView;
		}

		public final class ViewHolder {
			public TextView keyText;
			public RelativeLayout deleteLayout;
		}

	}

	private void setKeyListener() {
		keyboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (position < 11 && position != 9) { // 点0~9按键时，得到被点击的实体类中的name属性，即实际开发中0~9的数字
					// The upper bound stops at inputIndex 5, so a seventh digit is dropped. For
					// example, from -1 a tap on position 10 moves the cursor to slot 0 and stores
					// "0" there.
					if (inputIndex >= -1 && inputIndex < 5) {
						inputIndex++;
						pwdTexts[inputIndex].setText(keyItems.get(position).get("name"));
						pwdTexts[inputIndex].setVisibility(View.INVISIBLE);
						pwdImages[inputIndex].setVisibility(View.VISIBLE);
					}
				} else {
					if (position == 11) { // 点击退格键时,密码及原点减少一个
						// This is true whenever at least one slot is filled (inputIndex >= 0). The
						// current slot is cleared before the cursor moves back, so the next digit
						// refills that same slot.
						if (inputIndex - 1 >= -1) {
							pwdTexts[inputIndex].setText("");
							pwdTexts[inputIndex].setVisibility(View.VISIBLE);
							pwdImages[inputIndex].setVisibility(View.INVISIBLE);
							inputIndex--;
						}
					}
				}
			}
		});
	}

	public void setOnFinishInput(final OnFinishInputListener listener) {
		// Only the sixth slot is watched, because a digit reaches it only after the other five
		// slots are filled.
		pwdTexts[5].addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A length of 1 means a digit was just written. Clearing the slot, by delete or by
				// clearPassword, gives length 0 and is skipped.
				if (s.toString().length() == 1) {
					String psd = "";
					for (int i = 0; i < 6; i++) {
						// The digits are read in slot order. For example, taps on 1, 2, 3, 4, 5
						// and 0 give "123450".
						psd += pwdTexts[i].getText().toString().trim();
					}
					listener.onPasswordComplete(psd);
				}
			}
		});
	}

	public ImageView getImgCancel() {
		return imgCancel;
	}
	public interface OnFinishInputListener {
		void onPasswordComplete(String psd);
	}

}
