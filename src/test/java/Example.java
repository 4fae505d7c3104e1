/*
 * Prints, for manual inspection, each app class that has injection points with its injected fields
 * and constructors per annotation, then all bindable classes, then the HtmlCache result for the
 * html system property.
 */
import com.dratefen.class12.physics.util.HtmlCache;
import com.google.inject.AnnotationDatabaseFinder;
import com.google.inject.Guice;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

/**
 * Example, left out of the normal test run: mvn -q test -Dtest=Example -Dhtml='<b>Ohm</b>'
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() {
		RoboGuice.getOrCreateBaseApplicationInjector(RuntimeEnvironment.getApplication());
		AnnotationDatabaseFinder finder = Guice.getAnnotationDatabaseFinder();
		// Copying into a TreeSet sorts the names so the output order is stable, and classes
		// outside the app prefix are skipped.
		for (String className : new TreeSet<String>(finder.getClassesContainingInjectionPointsSet())) {
			if (!className.startsWith("com.dratefen.class12.physics.")) {
				continue;
			}
			System.out.println(className);
			print("  field", finder.getMapAnnotationToMapClassContainingInjectionToInjectedFieldSet(), className);
			print("  constructor", finder.getMapAnnotationToMapClassContainingInjectionToInjectedConstructorSet(), className);
		}
		System.out.println("bindable classes, RoboGuice's and the app's: " + new TreeSet<String>(finder.getBindableClassesSet()));
		// Without -Dhtml the property is null, and getHtml then returns null, so the line prints
		// "html: null".
		System.out.println("html: " + new HtmlCache().getHtml(System.getProperty("html")));
	}

	private static void print(String kind, Map<String, Map<String, Set<String>>> map, String className) {
		for (Map.Entry<String, Map<String, Set<String>>> annotation : map.entrySet()) {
			// Annotations with no entry for this class are skipped, so only the annotations the
			// class uses are printed.
			Set<String> names = annotation.getValue().get(className);
			if (names != null) {
				System.out.println(kind + " @" + annotation.getKey() + ": " + new TreeSet<String>(names));
			}
		}
	}
}
