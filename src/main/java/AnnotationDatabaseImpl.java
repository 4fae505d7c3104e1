/*
 * Supplies ready-made annotation data by filling collections that the caller owns: which classes
 * carry which injection annotations on fields and constructors, which classes hold injection
 * points, and which types can be bound. Each fill method writes into the map or set passed to it
 * and returns nothing, so the caller must create those collections before calling. The field and
 * constructor methods use the same get-or-create step for each annotation. Their maps are keyed
 * first by annotation class name, then by injected class name, and end in a set of member names.
 */
import com.google.inject.AnnotationDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import roboguice.fragment.FragmentUtil;

public class AnnotationDatabaseImpl extends AnnotationDatabase {

	@Override
	public void fillAnnotationClassesAndFieldsNames(
			HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToFieldSet) {
		// Fetch the inner map for this annotation, or create and register it, so entries already
		// stored under the same annotation are kept rather than replaced.
		String annotationClassName = "roboguice.inject.InjectView";
		Map<String, Set<String>> mapClassWithInjectionNameToFieldSet = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(annotationClassName);
		if (mapClassWithInjectionNameToFieldSet == null) {
			mapClassWithInjectionNameToFieldSet = new HashMap<String, Set<String>>();
			mapAnnotationToMapClassWithInjectionNameToFieldSet.put(annotationClassName, mapClassWithInjectionNameToFieldSet);
		}
		Set<String> questionFragmentViews = new HashSet<String>();
		questionFragmentViews.add("mNextButton");
		questionFragmentViews.add("mQuestionImage");
		questionFragmentViews.add("mQuestionText");
		// put replaces any set already stored for this class under this annotation, so field names
		// are collected per call into a fresh set rather than merged with earlier ones.
		mapClassWithInjectionNameToFieldSet.put("com.dratefen.class12.physics.fragment.QuestionFragment", questionFragmentViews);
		Set<String> categoriesFooterView = new HashSet<String>();
		categoriesFooterView.add("footerAddView");
		mapClassWithInjectionNameToFieldSet.put("com.dratefen.class12.physics.activity.Categories", categoriesFooterView);
		Set<String> quizViews = new HashSet<String>();
		quizViews.add("mProgressTextView");
		quizViews.add("mSoundWarning");
		quizViews.add("footerAddView");
		quizViews.add("mScoreTextView");
		quizViews.add("mFragmentContainer");
		mapClassWithInjectionNameToFieldSet.put("com.dratefen.class12.physics.activity.Quiz", quizViews);
		
		// The name variable is reused for the next annotation, and the lookup is repeated because
		// each annotation name owns a separate inner map.
		annotationClassName = "com.google.inject.Inject";
		Map<String, Set<String>> mapClassWithInjectionNameToFieldSetForInject = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(annotationClassName);
		if (mapClassWithInjectionNameToFieldSetForInject == null) {
			mapClassWithInjectionNameToFieldSetForInject = new HashMap<String, Set<String>>();
			mapAnnotationToMapClassWithInjectionNameToFieldSet.put(annotationClassName, mapClassWithInjectionNameToFieldSetForInject);
		}
		Set<String> questionFragmentInjected = new HashSet<String>();
		questionFragmentInjected.add("mApp");
		mapClassWithInjectionNameToFieldSetForInject.put("com.dratefen.class12.physics.fragment.QuestionFragment", questionFragmentInjected);
		Set<String> categoriesInjected = new HashSet<String>();
		categoriesInjected.add("mApp");
		categoriesInjected.add("mConfig");
		mapClassWithInjectionNameToFieldSetForInject.put("com.dratefen.class12.physics.activity.Categories", categoriesInjected);
		Set<String> appInjected = new HashSet<String>();
		appInjected.add("mContext");
		mapClassWithInjectionNameToFieldSetForInject.put("com.dratefen.class12.physics.App", appInjected);
		Set<String> quizInjected = new HashSet<String>();
		quizInjected.add("mApp");
		quizInjected.add("mDataSource");
		quizInjected.add("mConfig");
		mapClassWithInjectionNameToFieldSetForInject.put("com.dratefen.class12.physics.activity.Quiz", quizInjected);
		
		annotationClassName = "roboguice.inject.InjectExtra";
		Map<String, Set<String>> mapClassWithInjectionNameToFieldSetForExtra = mapAnnotationToMapClassWithInjectionNameToFieldSet.get(annotationClassName);
		if (mapClassWithInjectionNameToFieldSetForExtra == null) {
			mapClassWithInjectionNameToFieldSetForExtra = new HashMap<String, Set<String>>();
			mapAnnotationToMapClassWithInjectionNameToFieldSet.put(annotationClassName, mapClassWithInjectionNameToFieldSetForExtra);
		}
		Set<String> quizExtras = new HashSet<String>();
		quizExtras.add("mCategoryId");
		quizExtras.add("mMode");
		mapClassWithInjectionNameToFieldSetForExtra.put("com.dratefen.class12.physics.activity.Quiz", quizExtras);
	}

	/**
	 * Leaves the map untouched, so no annotated methods are reported for any class.
	 */
	@Override
	public void fillAnnotationClassesAndMethods(
			HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToMethodsSet) {
	}

	@Override
	public void fillAnnotationClassesAndConstructors(
			HashMap<String, Map<String, Set<String>>> mapAnnotationToMapClassWithInjectionNameToConstructorsSet) {
		// Constructor entries are written as "<init>:" followed by the parameter type names. For
		// example, a constructor taking one Context gives "<init>:android.content.Context".
		String annotationClassName = "com.google.inject.Inject";
		Map<String, Set<String>> mapClassWithInjectionNameToConstructorSet = mapAnnotationToMapClassWithInjectionNameToConstructorsSet.get(annotationClassName);
		if (mapClassWithInjectionNameToConstructorSet == null) {
			mapClassWithInjectionNameToConstructorSet = new HashMap<String, Set<String>>();
			mapAnnotationToMapClassWithInjectionNameToConstructorsSet.put(annotationClassName, mapClassWithInjectionNameToConstructorSet);
		}
		Set<String> configConstructors = new HashSet<String>();
		configConstructors.add("<init>:android.content.Context");
		mapClassWithInjectionNameToConstructorSet.put("com.dratefen.class12.physics.Config", configConstructors);
		Set<String> dataSourceConstructors = new HashSet<String>();
		dataSourceConstructors.add("<init>:android.content.Context");
		mapClassWithInjectionNameToConstructorSet.put("com.dratefen.class12.physics.model.DataSource", dataSourceConstructors);
	}

	/**
	 * Every class that appears as a key in the field or constructor maps above is listed here, six
	 * names in all. QuestionFragment, Categories and Quiz come from the field maps, App from the
	 * Inject field map, and Config and DataSource from the constructor map.
	 */
	@Override
	public void fillClassesContainingInjectionPointSet(
			HashSet<String> classesContainingInjectionPointsSet) {
		classesContainingInjectionPointsSet.add("com.dratefen.class12.physics.fragment.QuestionFragment");
		classesContainingInjectionPointsSet.add("com.dratefen.class12.physics.Config");
		classesContainingInjectionPointsSet.add("com.dratefen.class12.physics.model.DataSource");
		classesContainingInjectionPointsSet.add("com.dratefen.class12.physics.App");
		classesContainingInjectionPointsSet.add("com.dratefen.class12.physics.activity.Categories");
		classesContainingInjectionPointsSet.add("com.dratefen.class12.physics.activity.Quiz");
	}

	@Override
	public void fillBindableClasses(HashSet<String> injectedClasses) {
		// The set mixes fully qualified class names with the entries "INT" and "LONG". Because it
		// is a HashSet, adding a name that is already present changes nothing, and insertion order
		// is not kept.
		injectedClasses.add("android.widget.Button");
		injectedClasses.add("INT");
		injectedClasses.add("android.content.Context");
		injectedClasses.add("android.view.ViewGroup");
		injectedClasses.add("LONG");
		injectedClasses.add("com.dratefen.class12.physics.Config");
		injectedClasses.add("android.view.View");
		injectedClasses.add("com.dratefen.class12.physics.model.DataSource");
		injectedClasses.add("android.widget.ImageView");
		injectedClasses.add("android.widget.TextView");
		injectedClasses.add("android.app.Application");
		injectedClasses.add("com.dratefen.class12.physics.App");
		injectedClasses.add("android.webkit.WebView");
		// Each fragment manager type is added only when the matching FragmentUtil flag is true, so
		// neither, one or both may be added.
		if (FragmentUtil.hasNative) {
			injectedClasses.add("android.app.FragmentManager");
		}
		if (FragmentUtil.hasSupport) {
			injectedClasses.add("android.support.v4.app.FragmentManager");
		}
	}

}
