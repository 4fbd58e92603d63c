/*
 * Collects a count and an amount for a group red envelope, checks them as the user types, and
 * shows the amount payable. onCreate copies the launch extras into static user fields, builds the
 * views and attaches watchers; initData then resets the views and calls loadInitInfo, whose
 * success replaces maxLimitMoney, maxCount and the default summary. Each edit of either field runs
 * checkCount, then checkAmount only when the count is valid, then updateAmountDisplay and
 * updateSendButton. Tapping the type link flips envelopeType between 1 (the amount is the total)
 * and 0 (the amount is per envelope) and rewrites the amount field to match.
 */
package com.sysarel.yxz.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jrmf360.normallib.base.b.a_2;
import com.jrmf360.normallib.base.http.OkHttpModelCallBack;
import com.jrmf360.normallib.base.manager.CusActivityManager;
import com.jrmf360.normallib.base.utils.DrawableUtil;
import com.jrmf360.normallib.base.utils.KeyboardUtil;
import com.jrmf360.normallib.base.utils.NoDoubleClickUtils;
import com.jrmf360.normallib.base.utils.SPManager;
import com.jrmf360.normallib.base.utils.StringUtil;
import com.jrmf360.normallib.rp.http.RpHttpManager;
import com.jrmf360.normallib.rp.http.model.InitRpInfo;
import com.jrmf360.normallib.rp.widget.ActionBarView;
import com.jrmf360.normallib.rp.widget.NoUnderClickableSpan;
import com.sysarel.yxz.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class GroupEnvelopeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so these values are shared by every instance and outlive a single launch;
	 * setBaseInfo only overwrites them with non-empty values.
	 */
	protected static String thirdToken;
	protected static String userid;
	protected static String username;
	protected static String usericon;
	public Activity context;
	public ActionBarView actionBarView;
	private String targetId;// 群ID
	private int groupNum;// 本群共計人
	private String envelopeName;
	private TextView popMessage;
	private LinearLayout peakNumLayout;
	private EditText peakNumInput;// 红包个数
	private TextView groupMemberNumText;// 本群共计人数
	private LinearLayout peakAmountLayout;
	private TextView peakAmountIcon;// 红包数目/单个数目
	private EditText peakAmountInput;// 红包数目/单个数目
	private TextView peakTypeText;// 红包类型
	private EditText peakMessageInput;// 红包留言
	private TextView amountForShowText;// 实付款
	private Button putInButton;// 塞进红包按钮
	/**
	 * This limit applies until loadInitInfo succeeds, and checkAmount compares every amount
	 * against it.
	 */
	public double maxLimitMoney = 1000;// 最大金额
	protected boolean mOnRestore = false;

	/**
	 * updateSendButton needs both statuses above zero, so a stale amountStatus left from an
	 * invalid count can never enable the button on its own.
	 */
	private int countStatus = -1;// 个数状态:大于0为有效个数，-1代表不符合规则
	private int amountStatus = -1;// 金额状态:1代表符合规则，-1代表不符合规则
	private int envelopeType = 1;// 红包类型，0:普通红包；1：拼手气红包
	private String envelopeId = "";// 红包ID
	private String envelopeMessage = "";
	private String defaultSummary = "恭喜发财，大吉大利！";// 默认摘要
	/**
	 * This default applies until loadInitInfo replaces it with the value the server returns.
	 */
	private int maxCount = 100;// 最大个数

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_envelope);
		CusActivityManager.getInstance().addActivity(this);
		context = this;
		// Extras may be null when launched without them; setBaseInfo is then skipped and initData
		// falls back to a group size of 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			setBaseInfo(extras, false);
		}
		actionBarView = findViewById(R.id.actionbar);
		// initView must run before initListener and initData, because both use the views it looks
		// up.
		initView();
		initListener();
		initData(extras);

	}

	/**
	 * target : 接收对象的ID
	 */
	public static final void start(Activity context, String target, String userId, String thirdToken, int groupNum,
			String userName, String userIcon, int requestCode) {
		// Packs the extras under the keys that setBaseInfo and initData read back; the caller
		// receives the result in its activity-result callback with requestCode.
		Intent intent = new Intent();
		intent.setClass(context, GroupEnvelopeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("TargetId", target);
		bundle.putString("userId", userId);
		bundle.putString("thirdToken", thirdToken);
		bundle.putInt("group_num", groupNum);
		if (StringUtil.isNotEmpty(userName)) {
			bundle.putString("userName", userName);
		}
		if (StringUtil.isNotEmpty(userIcon)) {
			bundle.putString("userIcon", userIcon);
		}
		intent.putExtras(bundle);
		context.startActivityForResult(intent, requestCode);
	}

	/***
	 * 设置帐户基本信息
	 * @param data
	 * @param onrestore 是否恢复
	 */
	private void setBaseInfo(final Bundle data, boolean onrestore) {
		// Empty values are skipped, so a launch without a user name keeps whatever name an earlier
		// launch stored in the static field.
		mOnRestore = onrestore;
		if (StringUtil.isNotEmpty(data.getString("userId"))) {
			userid = data.getString("userId");
		}
		if (StringUtil.isNotEmpty(data.getString("thirdToken"))) {
			thirdToken = data.getString("thirdToken");
		}
		if (StringUtil.isNotEmpty(data.getString("userName"))) {
			username = data.getString("userName");
		}
		if (StringUtil.isNotEmpty(data.getString("userIcon"))) {
			usericon = data.getString("userIcon");
		}
	}

	/***
	 * 保存用户信息id到缓存中
	 */
	private void saveUserId() {
		// Empty ids are not written, so the cached "userId" keeps its previous value.
		if (StringUtil.isNotEmpty(userid)) {
			SPManager.getInstance().putString(context, "userId", userid);
		}
	}

	public void initView() {
		popMessage = findViewById(R.id.pop_message);
		peakNumLayout = findViewById(R.id.ll_peak_num_layout);
		peakNumInput = findViewById(R.id.et_peak_num);
		// Typing is limited to decimal digits, so the count field gets no sign or decimal point
		// from the keyboard.
		peakNumInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		peakNumInput.setFocusable(true);
		peakNumInput.setFocusableInTouchMode(true);
		peakNumInput.requestFocus();
		peakNumInput.setSelection(peakNumInput.getText().length());
		groupMemberNumText = findViewById(R.id.tv_group_member_num);
		peakAmountLayout = findViewById(R.id.ll_peak_amount_layout);
		peakAmountIcon = findViewById(R.id.tv_peak_amount_icon);
		peakAmountInput = findViewById(R.id.et_peak_amount);
		peakTypeText = findViewById(R.id.tv_peak_type);
		peakMessageInput = findViewById(R.id.et_peak_message);
		amountForShowText = findViewById(R.id.tv_amount_for_show);
		putInButton = findViewById(R.id.btn_putin);

		// Called after requestFocus so the keyboard opens on the count field.
		KeyboardUtil.popInputMethod(peakNumInput);

	}

	public void initListener() {
		this.actionBarView.getIvBack().setOnClickListener(this);
		putInButton.setOnClickListener(this);
		// Both watchers run the same sequence; count comes first because checkAmount reads the
		// count text and its rules depend on it.
		peakNumInput.addTextChangedListener(new a_2() {
			@Override
			public void afterTextChanged(Editable s) {
				countStatus = checkCount();
				if (countStatus != -1) {
					amountStatus = checkAmount();
				}
				updateAmountDisplay();
				updateSendButton();
			}
		});
		peakAmountInput.addTextChangedListener(new a_2() {
			@Override
			public void afterTextChanged(Editable s) {
				countStatus = checkCount();
				if (countStatus != -1) {
					amountStatus = checkAmount();
				}
				updateAmountDisplay();
				updateSendButton();
			}
		});

		// Caps the length and the number of decimal places of typed amounts.
		peakAmountInput.setFilters(new InputFilter[] { new InputMoney() });
	}

	protected void initData(Bundle extras) {
		if (extras != null) {
			targetId = extras.getString("TargetId");
			// A missing group size defaults to 0, and the member-count text is then hidden.
			groupNum = extras.getInt("group_num", 0);
		}
		if (groupNum <= 0) {
			groupMemberNumText.setVisibility(View.GONE);
		} else {
			groupMemberNumText.setText("本群共" + groupNum + "人");
		}
		// Button and display start in their empty state before any limits arrive from the server.
		resetViews();
		saveUserId();
		loadInitInfo();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Hides the keyboard before finishing so it does not stay open over the previous
			// screen.
			case R.id.iv_back:
				KeyboardUtil.hideKeyboard(this);
				finish();
				break;
			case R.id.btn_putin:
				// Repeated taps within the guard's interval are ignored, so one tap starts one
				// send.
				if (!NoDoubleClickUtils.isDoubleClick()) {
					KeyboardUtil.hideKeyboard(this);
					sendRedPackgePost();
				}
				break;
		}
	}

	/**
	 * 发红包
	 */
	private void sendRedPackgePost() {

	}

	/**
	 * 加载初始化信息
	 */
	private void loadInitInfo() {
		// Limits from a successful reply take effect at the next edit; values already typed are
		// not rechecked here.
		RpHttpManager.a(context, userid, thirdToken, username, usericon, new OkHttpModelCallBack<InitRpInfo>() {
			@Override
			public void onSuccess(InitRpInfo bean) {
				if (bean != null && bean.isSuccess()) {
					maxLimitMoney = bean.maxLimitMoney;
					maxCount = bean.maxCount;
					defaultSummary = bean.summary;
					peakMessageInput.setHint(defaultSummary);
					// The name is cached only while no "partner_name" is stored yet, so the first
					// non-empty name sticks, and envelopeName is set only in that case.
					if (StringUtil.isEmpty(SPManager.getInstance().getString(context, "partner_name", ""))
							&& StringUtil.isNotEmptyAndNull(bean.envelopeName)) {
						SPManager.getInstance().putString(context, "partner_name", bean.envelopeName);
						envelopeName = bean.envelopeName;
					}
				}
			}

			@Override
			public void onFail(String errMsg) {

			}
		});
	}

	/**
	 * 页面状态初始化
	 */
	private void resetViews() {
		popMessage.setVisibility(View.INVISIBLE);
		// mutate() gives this view its own drawable state, so the alpha does not change other
		// views that share the same background.
		popMessage.getBackground().mutate().setAlpha(80);
		refreshTypeView();
		amountForShowText.setText("0.00");
		setClickable(putInButton, false);
	}

	/**
	 * 刷新红包类型相关View
	 */
	private void refreshTypeView() {
		String typeLink = "";
		// Type 1 shows an icon on the amount label and type 0 removes it; any other value leaves
		// typeLink empty.
		if (envelopeType == 1) {
			DrawableUtil.setRightDrawable(this, peakAmountIcon, R.drawable.jrmf_rp_ic_pin, true);
			typeLink = "当前为拼手气红包，改为普通红包";
		} else if (envelopeType == 0) {
			DrawableUtil.setDrawableRightWithIntrinsicBounds((Drawable) null, peakAmountIcon);
			typeLink = "当前为普通红包，改为拼手气红包";
		}

		// Only the part after the full-width comma becomes clickable and blue; with no comma
		// indexOf gives -1, start becomes 0, and no span is set.
		int start = typeLink.indexOf("，") + 1;
		if (start >= 1) {
			SpannableString spannable = new SpannableString(typeLink);
			spannable.setSpan(typeSwitchSpan, start, typeLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.jrmf_b_blue)), start, typeLink.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			peakTypeText.setText(spannable);
			// LinkMovementMethod is what routes taps to the clickable span; without it the link
			// text would not respond.
			peakTypeText.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * Returning null keeps the typed edit, and returning "" drops it.
	 */
	private class InputMoney implements InputFilter {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// A point typed into an empty position 0 rewrites the text as "0." plus the old text,
			// with the cursor placed after the point.
			if (source.toString().equals(".") && dstart == 0 && dend == 0) {
				peakAmountInput.setText("0" + source + dest);
				peakAmountInput.setSelection(2);

			}

			String disposition = null;
			// Drops any insertion at index 8 or later, which limits how long the amount can grow
			// by typing at its end.
			if (dstart >= 8) {// 不超过8位数的红包
				disposition = "";
			} else if (dest.toString().indexOf(".") != -1
					&& (dest.length() - dest.toString().indexOf(".")) > 2
					&& (dest.length() - dstart) < 3) {
				// Reached when dest already has two decimals and the insertion falls after the
				// point: for "12.34", 5-2=3>2, and dstart 3 to 5 gives 5-dstart<3, so the edit is
				// dropped; inserting at dstart 2 or earlier still passes.
				disposition = "";
			}
			return disposition;
		}

	}

	/**
	 * Flips the type, redraws the link, and converts the amount; the setText in syncAmountInput
	 * fires the amount watcher, which runs the checks again.
	 */
	private NoUnderClickableSpan typeSwitchSpan = new NoUnderClickableSpan() {
		@Override
		public void onClick(View v) {
			if (envelopeType == 1) {
				envelopeType = 0;
			} else if (envelopeType == 0) {
				envelopeType = 1;
			}
			refreshTypeView();
			syncAmountInput();
		}
	};

	/**
	 * 显示提示消息
	 */
	private void showPopMessage(String message) {
		popMessage.setText(message);
		popMessage.setVisibility(View.VISIBLE);
	}

	/**
	 * 演算实付款
	 */
	private void updateAmountDisplay() {
		// The count stays -1 when empty or non-numeric, and the total stays 0 when empty or
		// starting with "."; either one shows "0.00".
		int tempInputCount = -1;
		String inputCount = peakNumInput.getText().toString();
		if (!StringUtil.isEmpty(inputCount) && StringUtil.isNumber(inputCount)) {
			BigDecimal bigDecimal = new BigDecimal(inputCount);
			tempInputCount = bigDecimal.intValue();
		}

		float tempInputTotal = 0;
		String inputTotal = peakAmountInput.getText().toString();
		if (!StringUtil.isEmpty(inputTotal)) {
			if (!inputTotal.startsWith(".")) {
				BigDecimal bigDecimal = new BigDecimal(inputTotal);
				tempInputTotal = bigDecimal.floatValue();
			}
		}

		if (tempInputCount > 0 && tempInputTotal > 0) {
			// Display values come from the text through BigDecimal, not from the float. For
			// example, a total of 5 shows "5.00", and a normal amount of 1.5 with count 3 shows
			// "4.50".
			if (envelopeType == 1) {// 拼手气红包
				BigDecimal bigDecimal = new BigDecimal(inputTotal);
				bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
				amountForShowText.setText(bigDecimal.toString());
			} else if (envelopeType == 0) {// 普通红包
				BigDecimal total = new BigDecimal(inputTotal);
				total = total.multiply(new BigDecimal(tempInputCount));
				total = total.setScale(2, BigDecimal.ROUND_HALF_UP);
				amountForShowText.setText(total.toString());
			}
		} else {
			amountForShowText.setText("0.00");
		}
	}

	/**
	 * SendButton激活
	 */
	private void updateSendButton() {
		// Disabled first, then re-enabled only when both checks passed.
		setClickable(putInButton, false);
		if (countStatus > 0 && amountStatus > 0) {
			setClickable(putInButton, true);
		}
	}

	/**
	 * 变更红包类别时的总额演算
	 */
	private void syncAmountInput() {
		// amountForShowText still holds the total computed under the previous type, so it becomes
		// the new lucky-type total. Without a count there is no total, and the typed amount stays.
		if (envelopeType == 1) {
			if (peakNumInput.getText().toString().isEmpty()) {
				return;
			}
			String inputTotal = amountForShowText.getText().toString();
			peakAmountInput.setText(inputTotal);
		} else if (envelopeType == 0) {
			// Converts a total into a per-envelope amount: 10 over 3 gives 3.333 to three places,
			// and "#.##" formats it as "3.33"; 5 over 2 gives "2.5". A count of 0 or less leaves
			// the field unchanged.
			String inputTotal = peakAmountInput.getText().toString();
			String inputCount = peakNumInput.getText().toString();
			if (inputTotal == null || inputTotal.isEmpty() || inputCount == null || inputCount.isEmpty()) {
				return;
			}
			BigDecimal total = new BigDecimal(inputTotal);
			BigDecimal count = new BigDecimal(inputCount);
			if (count.floatValue() <= 0) {
				return;
			}
			total = total.divide(count, 3, BigDecimal.ROUND_HALF_DOWN);
			DecimalFormat df = new DecimalFormat("#.##");
			peakAmountInput.setText(df.format(total));
		}
	}

	private void hidePopMessage() {
		popMessage.setText("");
		popMessage.setVisibility(View.INVISIBLE);
	}

	/**
	 * 检测输入个数
	 * @return 合符规则时为个数，否则为-1
	 */
	private int checkCount() {
		// Returns the count only when it is between 1 and maxCount. For example, with maxCount
		// 100, "150" returns -1 and shows the maximum message, and empty text returns -1 with the
		// message hidden.
		int resultCount = -1;
		String inputCount = peakNumInput.getText().toString();
		if (!StringUtil.isEmpty(inputCount)) {
			if (StringUtil.isNumber(inputCount)) {
				BigDecimal bigDecimal = new BigDecimal(inputCount);
				int numCount = bigDecimal.intValue();
				if (numCount == 0) {
					showPopMessage("至少需要设置1个红包");
					peakNumLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round_stroke);
				} else if (numCount > maxCount) {
					showPopMessage("一次最多可发" + maxCount + "个红包");
					peakNumLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round_stroke);
				} else {
					peakNumLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round);
					hidePopMessage();
					resultCount = numCount;
				}
			} else {
				resultCount = -1;
				showPopMessage("请输入正确个数");
				peakNumLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round_stroke);
			}
		} else {
			resultCount = -1;
			hidePopMessage();
			peakNumLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round);
		}
		return resultCount;

	}

	/**
	 * 检测输入金额是否合符标准
	 */
	private int checkAmount() {
		// Returns 1 or -1 and updates the message and the field border. A value of zero fails
		// silently, and anything below 0.01 fails with a message.
		int amountChecked = -1;
		String inputTotal = peakAmountInput.getText().toString();
		if (!StringUtil.isEmpty(inputTotal)) {
			if (!inputTotal.startsWith(".")) {
				BigDecimal bigDecimal = new BigDecimal(inputTotal);
				double amount = bigDecimal.doubleValue();
				if (amount == 0) {
					amountChecked = -1;
					peakAmountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round);
					hidePopMessage();
				} else if (amount < 0.01) {
					amountChecked = -1;
					showPopMessage("单个红包金额不可低于0.01积分");
					peakAmountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round_stroke);
				} else if (amount >= 0.01 && amount < maxLimitMoney) {
					String inputCount = peakNumInput.getText().toString();
					if (inputCount == null || inputCount.isEmpty()) {
						amountChecked = 1;
						hidePopMessage();
						peakAmountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round);
					} else {
						int count = Integer.valueOf(inputCount);
						// For the lucky type the total divided by the count must reach 0.01. For
						// example, 0.05 over 10 envelopes is 0.005 and is rejected. For the normal
						// type the amount is per envelope, and count × amount must stay within the limit.
						if (envelopeType == 1 && count != 0 && (amount / count) < 0.01) {
							amountChecked = -1;
							showPopMessage("单个红包金额不可低于0.01积分");
							peakAmountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round_stroke);
						} else if (envelopeType == 0 && count * amount > maxLimitMoney) {
							amountChecked = -1;
							showPopMessage("红包总金额不可超过" + StringUtil.formatMoney(maxLimitMoney) + "积分");
							peakAmountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round_stroke);
						} else {
							amountChecked = 1;
							peakAmountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round);
							hidePopMessage();
						}
					}

				} else {
					// Here the amount is at least maxLimitMoney; exactly the limit passes and only
					// a larger value fails. For example, with a limit of 1000, a type-1 total of
					// 1000 is accepted.
					if (envelopeType == 1) {
						if (amount > maxLimitMoney) {
							amountChecked = -1;
							showPopMessage("红包总金额不可超过" + StringUtil.formatMoney(maxLimitMoney) + "积分");
							peakAmountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round_stroke);
						} else {
							amountChecked = 1;
							peakAmountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round);
							hidePopMessage();
						}
					} else if (envelopeType == 0) {
						String inputCount = peakNumInput.getText().toString();
						if (inputCount == null || inputCount.isEmpty()) {
							if (amount > maxLimitMoney) {
								amountChecked = -1;
								showPopMessage("红包总金额不可超过" + maxLimitMoney + "积分");
								peakAmountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round_stroke);
							} else {
								amountChecked = 1;
								hidePopMessage();
								peakAmountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round);
							}
						} else {
							int count = Integer.valueOf(inputCount);
							// A count of 0 passes here; checkCount already marks that count
							// invalid, so the button stays disabled.
							if (count != 0 && count * amount > maxLimitMoney) {
								amountChecked = -1;
								showPopMessage("红包总金额不可超过" + StringUtil.formatMoney(maxLimitMoney) + "积分");
								peakAmountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round_stroke);
							} else {
								amountChecked = 1;
								peakAmountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round);
								hidePopMessage();
							}
						}

					}
				}
			} else {
				// Text that starts with "." is treated as an incorrect amount.
				amountChecked = -1;
				showPopMessage("请输入正确金额");
				peakAmountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round_stroke);
			}

		} else {
			amountChecked = -1;
			hidePopMessage();
			peakAmountLayout.setBackgroundResource(R.drawable.jrmf_rp_bg_white_round);
		}
		return amountChecked;

	}

	/**
	 * 返回红包信息并关闭页面
	 */
	public void finishWithEnvelope(String rpID) {
		Intent data = new Intent();
		data.putExtra("envelopesID", rpID);
		data.putExtra("envelopeMessage", envelopeMessage);
		// The name comes from the cached "partner_name" written in loadInitInfo, not from the
		// envelopeName field.
		data.putExtra("envelopeName", SPManager.getInstance().getString(this, "partner_name", ""));
		data.putExtra("envelopeType", envelopeType);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/**
	 * Shows the disabled state by lowering the background alpha to 100 as well as disabling the
	 * view; mutate keeps the alpha change on this view's own drawable.
	 */
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public void setClickable(View view, boolean clickable) {
		if (clickable) {
			view.getBackground().mutate().setAlpha(255);
			view.setEnabled(true);
		} else {
			view.getBackground().mutate().setAlpha(100);
			view.setEnabled(false);
		}
	}

}
