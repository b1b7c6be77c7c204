/*
 * Contact picker that returns phone numbers to the screen that started it. The otherPhones extra
 * is split into a list without repeats. loadContacts then fills contacts with one row per cleaned
 * number, in name order. Rows whose number was passed in start checked. Taps toggle the number in
 * checkedNumbers, and the adapter redraws every row from contacts and checkedNumbers. The marks
 * are kept by number and not in the views, so scrolling and row reuse never lose them. Confirming
 * builds one comma list and finishes with RESULT_OK.
 */
package com.mivotro.wenzhou.ui.share;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mivotro.wenzhou.common.baseactivity.CustomActivity;
import com.mivotro.wenzhou.ui.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 通讯录选择联系人: lists the phone's contacts that have a number, each with a check box. The
 * numbers handed in as "otherPhones" start checked; 确定 returns as "numberStr" the numbers handed
 * in that are no contact's, then the checked ones, separated by commas.
 */
public class ContactListView extends CustomActivity implements View.OnClickListener {

	private ListView contactList;
	private Button addBtn, backBtn;
	//联系人：姓名、号码
	private List<String[]> contacts = new ArrayList<String[]>();
	//选中的号码
	private Set<String> checkedNumbers = new HashSet<String>();
	//传入的号码
	private List<String> otherPhones = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_view);
		contactList = (ListView) findViewById(R.id.list);
		contactList.setEmptyView(findViewById(R.id.empty));
		addBtn = (Button) findViewById(R.id.btn_add);
		backBtn = (Button) findViewById(R.id.btn_back);
		addBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);

		String phones = getIntent().getStringExtra("otherPhones");
		if (phones != null) {
			// The split runs on any run of ASCII or full-width commas and semicolons and on
			// whitespace. For example, "111, 222；111" gives "111" and "222", because the repeat is
			// dropped. An empty piece appears only after a leading separator, and the length check
			// skips it.
			for (String number : phones.split("[,，;；\\s]+")) {
				if (number.length() > 0 && !otherPhones.contains(number)) {
					otherPhones.add(number);
				}
			}
		}
		// Contacts must be loaded before seeding. A passed number matches only if it equals a
		// contact's number after cleaning. So "111-222" passed in stays unchecked, even if a
		// contact has 111222, and it is later returned as a non-contact number.
		loadContacts();
		for (String[] contact : contacts) {
			if (otherPhones.contains(contact[1])) {
				checkedNumbers.add(contact[1]);
			}
		}
		contactList.setAdapter(new ContactAdapter());
		contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String number = contacts.get(position)[1];
				// remove returns false when the number was not checked, so one call both clears a
				// mark and detects a missing one, which is then added. The box is set from the set
				// rather than flipped, so the row always matches the state.
				if (!checkedNumbers.remove(number)) {
					checkedNumbers.add(number);
				}
				((CheckBox) view.findViewById(R.id.check)).setChecked(checkedNumbers.contains(number));
			}
		});
	}

	/**
	 * 读取通讯录中有号码的联系人，号码去掉空格和横线，同一号码只列一次
	 */
	private void loadContacts() {
		// Only the name and number columns are asked for, so they are indexes 0 and 1 below. The
		// rows come sorted by display name.
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
		// The query may return null. The list then stays empty and the empty view shows instead.
		if (cursor == null) {
			return;
		}
		Set<String> numbers = new HashSet<String>();
		while (cursor.moveToNext()) {
			String name = cursor.getString(0);
			// Removing spaces and dashes makes "111 222" and "111-222" the same number.
			// numbers.add is false for a repeat, so only the first contact in name order keeps a
			// shared number. A contact without a name is listed under its number.
			String number = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[\\s-]", "");
			if (number.length() > 0 && numbers.add(number)) {
				contacts.add(new String[] { name == null ? number : name, number });
			}
		}
		cursor.close();
	}

	@Override
	public void onClick(View v) {
		if (v == addBtn) {
			// The result starts with the passed-in numbers that match no contact, in the order
			// given, followed by the checked contacts in list order, all joined by commas. For
			// example, passed "999,111" with contacts 111 and 222 both checked gives
			// "999,111,222". A passed number whose contact the user unchecked is left out. With
			// nothing to return the result is "".
			StringBuilder numberStr = new StringBuilder();
			Set<String> contactNumbers = new HashSet<String>();
			for (String[] contact : contacts) {
				contactNumbers.add(contact[1]);
			}
			for (String number : otherPhones) {
				if (!contactNumbers.contains(number)) {
					numberStr.append(numberStr.length() > 0 ? "," : "").append(number);
				}
			}
			for (String[] contact : contacts) {
				if (checkedNumbers.contains(contact[1])) {
					numberStr.append(numberStr.length() > 0 ? "," : "").append(contact[1]);
				}
			}
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("numberStr", numberStr.toString());
			data.putExtras(bundle);
			setResult(RESULT_OK, data);
			finish();
		} else if (v == backBtn) {
			// Finishing without setResult gives the caller RESULT_CANCELED and no data.
			finish();
		}
	}

	/**
	 * Reads straight from contacts and checkedNumbers. position is the index into contacts and
	 * also serves as the item id.
	 */
	private class ContactAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return contacts.size();
		}

		@Override
		public Object getItem(int position) {
			return contacts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, so name, number and check box are all reset on every call, not only
			// when a row is inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(ContactListView.this).inflate(R.layout.contact_list, null);
			}
			String[] contact = contacts.get(position);
			((TextView) convertView.findViewById(R.id.mname)).setText(contact[0]);
			((TextView) convertView.findViewById(R.id.msisdn)).setText(contact[1]);
			((CheckBox) convertView.findViewById(R.id.check)).setChecked(checkedNumbers.contains(contact[1]));
			return convertView;
		}
	}
}
