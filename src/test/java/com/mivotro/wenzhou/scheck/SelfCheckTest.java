/*
 * Robolectric tests that walk the self-check flow. The main screen takes an age and a sex, then
 * lists of body parts, symptoms, yes/no questions and possible diseases follow, ending in a
 * disease detail; each screen is reached through AppHost.follow after a click. The helpers wait
 * with AppHost.until for list rows to be drawn, because the lists fill from server responses, and
 * then act on the row whose text matches. When no row matches they fail with the list's full text.
 * The age and sex given to begin change which parts and symptoms come back, and several tests rely
 * on that.
 */
package com.mivotro.wenzhou.scheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.mivotro.wenzhou.AppHost;
import com.mivotro.wenzhou.entity.NameValueBean;
import com.mivotro.wenzhou.ui.R;
import com.mivotro.wenzhou.ui.scheck.SelfCheckDetailActivity;
import com.mivotro.wenzhou.ui.scheck.SelfCheckList1Activity;
import com.mivotro.wenzhou.ui.scheck.SelfCheckList2Activity;
import com.mivotro.wenzhou.ui.scheck.SelfCheckList3Activity;
import com.mivotro.wenzhou.ui.scheck.SelfCheckList4Activity;
import com.mivotro.wenzhou.ui.scheck.SelfCheckMainActivity;

@RunWith(RobolectricTestRunner.class)
public class SelfCheckTest {

	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	/** The main screen with the age typed and the sex chosen, submitted: the body parts. */
	private static SelfCheckList1Activity begin(String age, boolean female) throws Exception {
		SelfCheckMainActivity main = Robolectric.buildActivity(SelfCheckMainActivity.class).setup().get();
		((EditText) main.findViewById(R.id.selfCheck_age_edt)).setText(age);
		// Only the female box is clicked. The male case leaves the default sex, which the test
		// with age 110 checks.
		if (female) {
			main.findViewById(R.id.selfcheck_sexmeman_cbx).performClick();
		}
		// The click checks the age before any request, then fetches the parts; follow takes the
		// list screen that fetch opens.
		main.findViewById(R.id.search_btn).performClick();
		return AppHost.follow(SelfCheckList1Activity.class);
	}

	/** Taps the row showing the text, as a person would. */
	private static void tap(ListActivity screen, String text) throws Exception {
		// Only rows laid out as children of the list are searched, so the wanted row must be on
		// screen. A row scrolled off would not be found, and the AssertionError then names every
		// visible text.
		final ListView list = screen.getListView();
		AppHost.until(() -> list.getChildCount() > 0);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// The expected form is the text plus one newline, so a row that also shows a second
			// line of text never matches.
			if (AppHost.texts(row).equals(text + "\n")) {
				// performItemClick calls the list's item listener with position and id, the same
				// path a finger tap takes, rather than clicking the row view itself.
				list.performItemClick(row, i, list.getItemIdAtPosition(i));
				return;
			}
		}
		throw new AssertionError(text + " not in " + AppHost.texts(list));
	}

	/** Ticks the option showing the text on a question screen. */
	private static void tick(SelfCheckList3Activity screen, String text) throws Exception {
		final ListView list = screen.getListView();
		AppHost.until(() -> list.getChildCount() > 0);
		for (int i = 0; i < list.getChildCount(); i++) {
			// The null check skips any row that has no item_chb view, so the loop goes past such
			// rows.
			TextView box = (TextView) list.getChildAt(i).findViewById(R.id.item_chb);
			if (box != null && box.getText().toString().equals(text)) {
				// Clicking the box itself toggles it, unlike tap, which goes through the list's
				// item listener.
				box.performClick();
				return;
			}
		}
		throw new AssertionError(text + " not in " + AppHost.texts(list));
	}

	private static String texts(ListActivity screen) throws Exception {
		// Waits for the first row before reading; rows not yet laid out would be missing from the
		// joined text.
		AppHost.until(() -> screen.getListView().getChildCount() > 0);
		return AppHost.texts(screen.getListView());
	}

	@Test
	public void bodyPartSymptomQuestionsThenDiseaseDetailWithMore() throws Exception {
		SelfCheckList1Activity parts = begin("30", true);
		String shown = texts(parts);
		// The shown text is the failure message, so a failed assert prints what was listed. A
		// woman of 30 gets the female part and not the male one.
		assertTrue(shown, shown.contains("头部") && shown.contains("女性生殖") && !shown.contains("男性生殖"));

		tap(parts, "头部");
		final SelfCheckList2Activity symptoms = AppHost.follow(SelfCheckList2Activity.class);
		assertEquals("头部", ((TextView) symptoms.findViewById(R.id.appTitle_txt)).getText().toString());
		tap(symptoms, "头痛");

		SelfCheckList3Activity first = AppHost.follow(SelfCheckList3Activity.class);
		// The headache symptom leads to a question about fever first; the tick of yes on it is
		// read back below.
		assertEquals("头痛时是否伴有发热？", ((TextView) first.findViewById(R.id.question_title_txt)).getText().toString());
		tick(first, "是");
		// The row drawn again, as when scrolled back, still shows the tick that will be sent.
		assertTrue(((CheckBox) first.getListView().getAdapter().getView(0, null, first.getListView())
				.findViewById(R.id.item_chb)).isChecked());
		// Next opens a new question screen and finishes the old one, so first is not used after
		// this.
		first.findViewById(R.id.next_btn).performClick();
		SelfCheckList3Activity second = AppHost.follow(SelfCheckList3Activity.class);
		assertTrue(first.isFinishing());
		tick(second, "鼻塞流涕");
		// With the network down the options stay, and the next tap goes on in the same session.
		AppHost.offline(() -> {
			second.findViewById(R.id.next_btn).performClick();
			AppHost.until(() -> ShadowToast.shownToastCount() > 0);
		});
		// The count of 4 + 1 must be unchanged by the failed request, and the second click then
		// goes on from the same screen.
		assertEquals(4 + 1, second.getListView().getAdapter().getCount());
		second.findViewById(R.id.next_btn).performClick();

		// Fever and a runny nose leave the colds of headache; migraine, meningitis and hypertension drop out.
		SelfCheckList4Activity diseases = AppHost.follow(SelfCheckList4Activity.class);
		// The heading replaces the question text in the same view on the disease screen.
		assertEquals("您可能有的疾病:", ((TextView) diseases.findViewById(R.id.question_title_txt)).getText().toString());
		// Rows are joined top to bottom, so the two colds must come back in this order.
		assertEquals("感冒\n流行性感冒\n", texts(diseases));
		tap(diseases, "感冒");

		final SelfCheckDetailActivity detail = AppHost.follow(SelfCheckDetailActivity.class);
		assertEquals("感冒", ((TextView) detail.findViewById(R.id.disease_name_txt)).getText().toString());
		final TextView content = (TextView) detail.findViewById(R.id.disease_content_txt);
		assertTrue(content.getText().toString().startsWith("感冒是由病毒引起的上呼吸道感染"));
		// more starts visible while the content holds its first part. The click loads further text
		// into the same view, and the button is then hidden.
		View more = detail.findViewById(R.id.more_btn);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// The wait is on the content because the further text arrives asynchronously; the
		// visibility check only holds once the text has changed.
		AppHost.until(() -> content.getText().toString().startsWith("多休息、多饮水"));
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void ageIsCheckedBeforeAnyRequestAndPartsFollowTheSex() throws Exception {
		SelfCheckMainActivity main = Robolectric.buildActivity(SelfCheckMainActivity.class).setup().get();
		EditText age = (EditText) main.findViewById(R.id.selfCheck_age_edt);
		main.findViewById(R.id.search_btn).performClick();
		// String.valueOf turns a missing error into the text null, which fails the compare instead
		// of throwing.
		assertEquals("年龄输入不能为空!", String.valueOf(age.getError()));
		age.setText("111");
		main.findViewById(R.id.search_btn).performClick();
		// 111 is refused while 110 passes below, so the upper bound is 110.
		assertEquals("您输入的年龄不规范!", String.valueOf(age.getError()));
		// Waits 500 before checking, giving any stray request time to start a screen; none may.
		AppHost.pass(500);
		assertNull(AppHost.nextStarted());

		// 110 still passes; the sex stays "M" unless changed.
		String shown = texts(begin("110", false));
		// A man of 110 gets the male part only.
		assertTrue(shown, shown.contains("男性生殖") && !shown.contains("女性生殖"));
	}

	@Test
	public void symptomsPageUntilAnEmptyPageEndsTheList() throws Exception {
		tap(begin("30", false), "头部");
		final SelfCheckList2Activity symptoms = AppHost.follow(SelfCheckList2Activity.class);
		final ListView list = symptoms.getListView();
		// Six symptoms and the footer; memory loss is for fifty and over.
		AppHost.until(() -> list.getCount() == 7);
		// Position 6 comes after the six symptom rows and holds the footer; its more button asks
		// for the next page.
		View more = list.getAdapter().getView(6, null, list).findViewById(R.id.list_more_btn);
		more.performClick();
		// Six rows plus the footer make 7. Page 2 adds one row, making 8.
		AppHost.until(() -> list.getCount() == 8);
		more.performClick();
		// An empty page 3 removes the footer, leaving 7 symptom rows and no footer.
		AppHost.until(() -> list.getFooterViewsCount() == 0);
		assertEquals(7, list.getCount());

		// Two quick taps on more ask for pages 2 and 3, each shown once.
		tap(begin("30", false), "头部");
		final ListView again = AppHost.follow(SelfCheckList2Activity.class).getListView();
		AppHost.until(() -> again.getCount() == 7);
		more = again.getAdapter().getView(6, null, again).findViewById(R.id.list_more_btn);
		// Both clicks happen before any response. Ending at 7 with no footer shows that page 2's
		// row was added once and that the empty page 3 removed the footer, with no duplicate rows.
		more.performClick();
		more.performClick();
		AppHost.until(() -> again.getFooterViewsCount() == 0 && again.getCount() == 7);
	}

	@Test
	public void symptomWithoutQuestionsListsDiseasesAndNoneFoundStaysWithAToast() throws Exception {
		// Age 55 makes memory loss appear among the symptoms, which the second half needs.
		tap(begin("55", false), "头部");
		SelfCheckList2Activity symptoms = AppHost.follow(SelfCheckList2Activity.class);
		tap(symptoms, "耳鸣");
		SelfCheckList4Activity diseases = AppHost.follow(SelfCheckList4Activity.class);
		assertEquals("中耳炎\n", texts(diseases));
		// Opening the disease list finishes the symptom screen.
		assertTrue(symptoms.isFinishing());

		tap(begin("55", false), "头部");
		symptoms = AppHost.follow(SelfCheckList2Activity.class);
		// Memory loss is listed from fifty, its only disease from sixty.
		tap(symptoms, "记忆力减退");
		// The null check comes first, so the poll reads the toast text only once a toast exists.
		AppHost.until(() -> ShadowToast.getLatestToast() != null
				&& "没有找到相关信息".equals(ShadowToast.getTextOfLatestToast()));
		// With no disease found, nothing is started and the symptom screen stays open, unlike the
		// ear case above, where it finished.
		assertNull(AppHost.nextStarted());
		assertFalse(symptoms.isFinishing());
	}

	@Test
	public void failedDetailRequestToastsOpensNoDetailAndKeepsTheSession() throws Exception {
		tap(begin("30", false), "头部");
		tap(AppHost.follow(SelfCheckList2Activity.class), "耳鸣");
		// The shadow application is peeked, not consumed, so nextStarted on the next line still
		// takes this intent.
		AppHost.until(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = AppHost.nextStarted();
		// The list also holds a disease the server doesn't know, whose detail request fails.
		ArrayList<NameValueBean> found = (ArrayList<NameValueBean>) intent.getSerializableExtra("value_list");
		// An extra bean is appended, so the disease screen starts with one entry the server knows
		// and one it does not.
		NameValueBean unknown = new NameValueBean();
		unknown.setName("未知疾病");
		unknown.setValue("d99");
		found.add(unknown);
		// AppHost.start builds the disease screen from the edited intent instead of the one the
		// app started.
		SelfCheckList4Activity diseases = AppHost.start(intent.putExtra("value_list", found));

		tap(diseases, "中耳炎");
		assertEquals("中耳炎", ((TextView) AppHost.follow(SelfCheckDetailActivity.class)
				.findViewById(R.id.disease_name_txt)).getText().toString());
		tap(diseases, "未知疾病");
		AppHost.until(() -> ShadowToast.shownToastCount() > 0);
		// Gives a detail screen time to start after the toast; none may.
		AppHost.pass(300);
		assertNull(AppHost.nextStarted());
		// Tapping the known disease after the failure still opens its detail, so the failure left
		// the screen usable.
		tap(diseases, "中耳炎");
		AppHost.follow(SelfCheckDetailActivity.class);
	}
}
