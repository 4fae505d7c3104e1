/*
 * Checks AnnotationDatabaseImpl under Robolectric in two ways: one test boots RoboGuice and reads
 * the merged maps through Guice's AnnotationDatabaseFinder, and the others call the database's
 * fill methods on maps they build. Every map is keyed by annotation name, then by class name, and
 * holds a set of field names, method names or constructor signatures. The fill tests show that the
 * database merges into the maps it is given rather than replacing them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.inject.AnnotationDatabaseFinder;
import com.google.inject.Guice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;
import roboguice.fragment.FragmentUtil;

@RunWith(RobolectricTestRunner.class)
public class AnnotationDatabaseImplTest {

	/**
	 * Package prefix that is joined to the short names below to form the app's qualified class
	 * names, such as APP + "activity.Quiz".
	 */
	private static final String APP = "com.dratefen.class12.physics.";
	private static final String VIEW = "roboguice.inject.InjectView";
	private static final String INJECT = "com.google.inject.Inject";
	private static final String EXTRA = "roboguice.inject.InjectExtra";
	/**
	 * Constructor entries are written as "<init>:" followed by parameter type names, so this set
	 * holds the single constructor taking a Context.
	 */
	private static final Set<String> CONTEXT_CONSTRUCTOR = set("<init>:android.content.Context");

	private static Set<String> set(String... names) {
		return new HashSet<String>(Arrays.asList(names));
	}

	@Test
	public void roboGuiceReadsTheAppsDatabase() {
		RoboGuice.getOrCreateBaseApplicationInjector(RuntimeEnvironment.getApplication());
		AnnotationDatabaseFinder finder = Guice.getAnnotationDatabaseFinder();

		Map<String, Map<String, Set<String>>> fields = finder.getMapAnnotationToMapClassContainingInjectionToInjectedFieldSet();
		assertEquals(set("mProgressTextView", "mSoundWarning", "footerAddView", "mScoreTextView", "mFragmentContainer"), fields.get(VIEW).get(APP + "activity.Quiz"));
		assertEquals(set("mApp", "mDataSource", "mConfig"), fields.get(INJECT).get(APP + "activity.Quiz"));
		assertEquals(set("mCategoryId", "mMode"), fields.get(EXTRA).get(APP + "activity.Quiz"));
		// The test uses containsAll rather than equals because the finder also holds classes
		// outside the app, such as EventManager.
		assertTrue(fields.get(INJECT).keySet().containsAll(set(APP + "App", APP + "activity.Categories", "roboguice.event.EventManager")));

		// The app declares no injected methods, so no class under APP may appear under any
		// annotation in the method maps.
		for (Map<String, Set<String>> methods : finder.getMapAnnotationToMapClassContainingInjectionToInjectedMethodSet().values()) {
			for (String className : methods.keySet()) {
				assertFalse(className, className.startsWith(APP));
			}
		}

		Map<String, Set<String>> constructors = finder.getMapAnnotationToMapClassContainingInjectionToInjectedConstructorSet().get(INJECT);
		assertEquals(CONTEXT_CONSTRUCTOR, constructors.get(APP + "Config"));
		assertEquals(CONTEXT_CONSTRUCTOR, constructors.get(APP + "model.DataSource"));
		assertTrue(constructors.containsKey("roboguice.util.LnImpl"));

		assertTrue(finder.getClassesContainingInjectionPointsSet().containsAll(set(APP + "fragment.QuestionFragment", APP + "Config",
				APP + "model.DataSource", APP + "App", APP + "activity.Categories", APP + "activity.Quiz", "roboguice.util.Ln")));

		HashSet<String> bindable = new HashSet<String>();
		// A fresh database's own bindable set must be contained in the finder's set, which also
		// carries RoboGuice entries such as LnInterface.
		new AnnotationDatabaseImpl().fillBindableClasses(bindable);
		assertTrue(bindable.contains(APP + "model.DataSource"));
		assertTrue(finder.getBindableClassesSet().containsAll(bindable));
		assertTrue(finder.getBindableClassesSet().contains("roboguice.util.LnInterface"));
	}

	@Test
	public void fillsKeepOtherEntriesReplaceSameClassAndKeepAnnotationsApart() {
		AnnotationDatabaseImpl database = new AnnotationDatabaseImpl();
		HashMap<String, Map<String, Set<String>>> fields = new HashMap<String, Map<String, Set<String>>>();
		Map<String, Set<String>> views = new HashMap<String, Set<String>>();
		views.put("other.Activity", set("mTitle"));
		// The seeded stale entry is for a class the database also describes, so the test shows
		// that the fill replaces that class's set instead of adding to it.
		views.put(APP + "activity.Quiz", set("mStale"));
		fields.put(VIEW, views);
		database.fillAnnotationClassesAndFieldsNames(fields);

		// The caller's inner map object is reused, and other.Activity, which the database does not
		// know, is kept untouched.
		assertSame(views, fields.get(VIEW));
		assertEquals(set("mTitle"), views.get("other.Activity"));
		assertFalse(views.get(APP + "activity.Quiz").contains("mStale"));
		assertEquals(set(APP + "fragment.QuestionFragment", APP + "activity.Categories", APP + "activity.Quiz", "other.Activity"), views.keySet());
		// Annotations that were absent from the given map, here Inject and InjectExtra, get new
		// inner maps that hold only the database's classes.
		assertEquals(set(APP + "fragment.QuestionFragment", APP + "activity.Categories", APP + "App", APP + "activity.Quiz"), fields.get(INJECT).keySet());
		assertEquals(set(APP + "activity.Quiz"), fields.get(EXTRA).keySet());

		HashMap<String, Map<String, Set<String>>> constructors = new HashMap<String, Map<String, Set<String>>>();
		Map<String, Set<String>> injected = new HashMap<String, Set<String>>();
		injected.put("other.Provider", set("<init>:android.app.Application"));
		// This different signature for Config is overwritten with the Context constructor, while
		// other.Provider survives.
		injected.put(APP + "Config", set("<init>:"));
		constructors.put(INJECT, injected);
		database.fillAnnotationClassesAndConstructors(constructors);

		assertSame(injected, constructors.get(INJECT));
		assertEquals(set("<init>:android.app.Application"), injected.get("other.Provider"));
		assertEquals(CONTEXT_CONSTRUCTOR, injected.get(APP + "Config"));
		assertEquals(CONTEXT_CONSTRUCTOR, injected.get(APP + "model.DataSource"));
	}

	@Test
	public void methodsAreLeftAsTheyWere() {
		HashMap<String, Map<String, Set<String>>> methods = new HashMap<String, Map<String, Set<String>>>();
		methods.put(INJECT, new HashMap<String, Set<String>>());
		methods.get(INJECT).put("other.Activity", set("onCreate"));
		// Comparing the printed form before and after catches any added annotation, class or
		// method name.
		String before = methods.toString();
		new AnnotationDatabaseImpl().fillAnnotationClassesAndMethods(methods);
		assertEquals(before, methods.toString());
	}

	@Test
	public void fragmentManagersFollowTheirFlags() {
		// The flags are static and shared with other tests, so they are saved here and restored in
		// finally whatever the assertions do.
		boolean hasNative = FragmentUtil.hasNative;
		boolean hasSupport = FragmentUtil.hasSupport;
		try {
			for (int flags = 0; flags < 4; flags++) {
				FragmentUtil.hasNative = (flags & 1) != 0;
				FragmentUtil.hasSupport = (flags & 2) != 0;
				HashSet<String> bindable = new HashSet<String>();
				new AnnotationDatabaseImpl().fillBindableClasses(bindable);
				// Thirteen classes are always bindable, plus one FragmentManager per set flag: bit
				// 0 drives hasNative and bit 1 drives hasSupport, so flags 3 gives 13 + 2 = 15.
				assertEquals(13 + Integer.bitCount(flags), bindable.size());
				assertEquals(FragmentUtil.hasNative, bindable.contains("android.app.FragmentManager"));
				assertEquals(FragmentUtil.hasSupport, bindable.contains("android.support.v4.app.FragmentManager"));
			}
		} finally {
			FragmentUtil.hasNative = hasNative;
			FragmentUtil.hasSupport = hasSupport;
		}
	}
}
