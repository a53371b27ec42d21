/*
 * Checks how the built-in data types, plus the single and multiple choice types, default, snap and
 * check property values under the parameters that property declarations give them. Each test first
 * calls declare with pairs of data type ID and parameters; it builds a type manager whose root
 * holds one property per pair and stores the manager in the types field. Only after that can
 * dataType look up the typed data type objects. The helpers defaultOf, snapped, rejected and
 * invalid then create defaults, run snapAndCheckData and assert which exception comes back with
 * which diagnostics.
 */
package com.velrevia.repository.implementation.registration.type;

import static com.velrevia.repository.implementation.testtypes.TestTypes.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

import com.velrevia.lib.extensioning.PluginHost;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.repository.implementation.testtypes.ModuleDeclaration;
import com.velrevia.repository.implementation.testtypes.ObjectTypeDeclaration;
import com.velrevia.repository.implementation.testtypes.TestTypes;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.data.file.IRepositoryFileID;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.attributeset.RepositoryAttributeSetTypeConflictType;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeDeclaration;
import com.velrevia.repository.interFace.plugin.extensions.IRepositoryChassisClient;
import com.velrevia.repository.interFace.prefixidformat.PrefixIDFormat;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeRegistration;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;
import com.velrevia.repository.lib.high.declaration.type.attributeset.RepositoryAttributeSetTypeID;
import com.velrevia.repository.lib.high.declaration.type.property.RepositoryPropertyTypeID;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryDataType.EXValueNotSet;
import com.velrevia.repository.lib.high.registration.data.lib.*;
import com.velrevia.repository.lib.high.registration.data.lib.AbstractRepositoryDataTypeEnumeration.EXInvalidElements;
import com.velrevia.repository.lib.high.registration.data.lib.AbstractRepositoryDataTypeNumber.EXNumberValueInvalid;
import com.velrevia.repository.lib.high.registration.data.lib.AbstractRepositoryStringDataType.EXStringValueInvalid;
import com.velrevia.repository.lib.high.registration.data.lib.RDTDateUTC64Bitmsec.EXDateUTCValueInvalid;
import com.velrevia.repository.lib.high.registration.data.lib.RDTDuration64Bitmsec.EXDurationValueInvalid;
import com.velrevia.repository.lib.high.registration.data.lib.RDTLocale.EXLocaleValueInvalid;

/**
 * Property values checked and snapped by the data types of a type manager, under the
 * parameters that a caller's property declarations give them.
 */
public class DataTypesTest {

	/**
	 * Both declare steps use this same attribute set ID under ROOT: the one that adds the set to
	 * the root and puts every test property in it, and the one that looks the properties up again.
	 */
	private static final RepositoryAttributeSetTypeID VALUES = new RepositoryAttributeSetTypeID(ROOT, new KeySegment("values"));

	/**
	 * Set by each call to declare and read by dataType, so it stays null until declare has run in
	 * the current test; JUnit makes a new instance per test method, so no manager is shared
	 * between tests.
	 */
	private IRepositoryTypeManagerRO types;

	@BeforeClass
	public static void startHost() {
		// Runs once before any test; declare takes its chassis from
		// IRepositoryChassisClient.REPOSITORY_CHASSIS, an extension point that holds its
		// contribution once the host has started.
		PluginHost.start();
	}


	@Test
	public void stringTypes() throws Exception {
		// The results come back in the order of the pairs: p[0] free string, p[1] free text, p[2]
		// display name, p[3] UID, declared under the keys p0, p2, p4 and p6.
		final IRepositoryPropertyType[] p = declare(RDTFreeString.DATA_TYPE_ID, RDTFreeString.Parameters.PARAMETERS__IS_SET_ALWAYS__NOT_EMPTY,
				RDTFreeText.DATA_TYPE_ID, RDTFreeText.Parameters.PARAMETERS__IS_SET_POTENTIALLY__POTENTIALLY_EMPTY,
				RDTDisplayName.DATA_TYPE_ID, RDTDisplayName.Parameters.PARAMETERS__IS_SET_ALWAYS__NOT_EMPTY,
				RDTUID.DATA_TYPE_ID, RDTUID.Parameters.PARAMETERS__IS_SET_ALWAYS__LENGTH_1_TO_256__CHARACTERS_DIGITS_LETTERS_UNDERSCORE_HYPHEN_DOT);
		// The generic dataType casts to the type of the variable it is assigned to, so a
		// mismatched ID fails here with a ClassCastException.
		final AbstractRepositoryStringDataType freeString = dataType(RDTFreeString.DATA_TYPE_ID);
		final AbstractRepositoryStringDataType freeText = dataType(RDTFreeText.DATA_TYPE_ID);
		final AbstractRepositoryStringDataType name = dataType(RDTDisplayName.DATA_TYPE_ID);
		final AbstractRepositoryStringDataType uid = dataType(RDTUID.DATA_TYPE_ID);

		// A value that is always set defaults to "", short of a minimum length of 1
		assertEquals("", freeString.dataToValue(defaultOf(p[0])));
		// A null first invalid character means only the length is at fault: the default "" is
		// shorter than the minimum of 1.
		invalid(EXStringValueInvalid.LENGTH_IS_TOO_SHORT, null, p[0], defaultOf(p[0]));
		// createData(null) gives an unset value, which these always-set parameters reject with
		// EXValueNotSet before any length check.
		rejected(EXValueNotSet.class, p[0], freeString.createData(null));
		// The tab survives snapping unchanged; only the line break in the next check is reported,
		// as the first invalid character with the length still fine.
		assertEquals("a\tb", freeString.dataToValue(snapped(p[0], freeString.createData("a\tb"))));
		invalid(EXStringValueInvalid.LENGTH_IS_OK, '\n', p[0], freeString.createData("a\nb"));

		// Free text: unset by default, line breaks allowed and made CR LF
		assertNull(freeText.dataToValue(snapped(p[1], defaultOf(p[1]))));
		// Both the lone LF and the lone CR become CR LF, so the five characters "a\nb\rc" come
		// back as seven.
		assertEquals("a\r\nb\r\nc", freeText.dataToValue(snapped(p[1], freeText.createData("a\nb\rc"))));

		// A display name is trimmed first, then checked; a failed check keeps the old value
		assertEquals("Name", name.dataToValue(snapped(p[2], name.createData("  Name "))));
		// Two spaces trim to "", which is too short for a display name.
		final IRepositoryData blank = name.createData("  ");
		invalid(EXStringValueInvalid.LENGTH_IS_TOO_SHORT, null, p[2], blank);
		// After the failed snap the data object still holds the untrimmed "  ", so the trimmed
		// value is not written back when the check fails.
		assertEquals("  ", name.dataToValue(blank));
		// checkData alone does not trim, so " x" is reported as NOT_TRIMMED in the length
		// diagnostics instead of being repaired.
		assertEquals(EXStringValueInvalid.NOT_TRIMMED,
				assertThrows(EXStringValueInvalid.class, () -> name.checkData(name.createData(" x"), p[2].getDataTypeParameters())).getLengthDiagnostics());

		// A UID takes only the listed characters, up to 256 of them; both faults are reported at once
		snapped(p[3], uid.createData("a-b.c_1"));
		invalid(EXStringValueInvalid.LENGTH_IS_OK, ' ', p[3], uid.createData("a b"));
		// 256 copies of x plus "!" make 257 characters: over the 256 limit, and "!" is the first
		// character outside the allowed set, so one exception carries both faults.
		invalid(EXStringValueInvalid.LENGTH_IS_TOO_LONG, '!', p[3], uid.createData(String.join("", Collections.nCopies(256, "x")) + "!"));
	}


	@Test
	public void numberAndTimeTypes() throws Exception {
		// The asserts below treat the int32 parameters as always set with the inclusive range 1 to
		// 10. For the duration, 3600000 passes while 7201500 is too high and off the 1000 step.
		// For the date, 0 to 10000 in steps of 1000.
		final IRepositoryPropertyType[] p = declare(RDTInteger32Bit.DATA_TYPE_ID, new RDTInteger32Bit.Parameters(true, 1, 10),
				RDTInteger64Bit.DATA_TYPE_ID, RDTInteger64Bit.Parameters.PARAMETERS__IS_SET_POTENTIALLY__POSITIVE,
				RDTCounter64Bit.DATA_TYPE_ID, RDTCounter64Bit.Parameters.PARAMETERS__IS_SET_ALWAYS__FULL_RANGE,
				RDTFloat64BitIEEE754.DATA_TYPE_ID, RDTFloat64BitIEEE754.Parameters.PARAMETERS__IS_SET_ALWAYS__NULL_AND_POSITIVE,
				RDTDuration64Bitmsec.DATA_TYPE_ID, new RDTDuration64Bitmsec.Parameters(false, 0, 3600000, 1000),
				RDTDateUTC64Bitmsec.DATA_TYPE_ID, new RDTDateUTC64Bitmsec.Parameters(true, 0, 10000, 1000, true));
		final RDTInteger32Bit int32 = dataType(RDTInteger32Bit.DATA_TYPE_ID);
		final RDTInteger64Bit int64 = dataType(RDTInteger64Bit.DATA_TYPE_ID);
		final RDTCounter64Bit counter = dataType(RDTCounter64Bit.DATA_TYPE_ID);
		final RDTFloat64BitIEEE754 float64 = dataType(RDTFloat64BitIEEE754.DATA_TYPE_ID);
		final RDTDuration64Bitmsec duration = dataType(RDTDuration64Bitmsec.DATA_TYPE_ID);
		final RDTDateUTC64Bitmsec date = dataType(RDTDateUTC64Bitmsec.DATA_TYPE_ID);

		// Bounds are inclusive; the default 0 is moved into the range
		assertEquals(Integer.valueOf(1), int32.dataToValue(defaultOf(p[0])));
		// The default 1 from the line above passes the check, so the value moved into the range is
		// a valid one.
		snapped(p[0], defaultOf(p[0]));
		// rejected returns the thrown exception, so its value diagnostics can be compared
		// directly.
		assertEquals(EXNumberValueInvalid.VALUE_IS_TOO_LOW, rejected(EXNumberValueInvalid.class, p[0], int32.createData(0)).getValueDiagnostics());
		assertEquals(EXNumberValueInvalid.VALUE_IS_TOO_HIGH, rejected(EXNumberValueInvalid.class, p[0], int32.createData(11)).getValueDiagnostics());
		rejected(EXValueNotSet.class, p[0], int32.createData(null));
		snapped(p[0], int32.createData(10));
		// The optional positive int64 accepts its default, yet 0 is too low, so "positive" here
		// excludes zero.
		snapped(p[1], defaultOf(p[1]));
		assertEquals(EXNumberValueInvalid.VALUE_IS_TOO_LOW, rejected(EXNumberValueInvalid.class, p[1], int64.createData(0L)).getValueDiagnostics());

		// A counter only needs to be set
		assertEquals(Long.valueOf(0), counter.dataToValue(defaultOf(p[2])));
		// Under the full range even a negative counter such as -5 passes; only an unset value is
		// refused.
		snapped(p[2], counter.createData(-5L));
		rejected(EXValueNotSet.class, p[2], counter.createData(null));

		// A float is clamped into its range when snapped; checking alone reports it
		assertEquals(Double.valueOf(0), float64.dataToValue(defaultOf(p[3])));
		// snapped returns the object it was given, so the 0 read here shows that snapping clamped
		// -3.5 in place.
		assertEquals(Double.valueOf(0), float64.dataToValue(snapped(p[3], float64.createData(-3.5))));
		assertEquals(EXNumberValueInvalid.VALUE_IS_TOO_LOW, assertThrows(EXNumberValueInvalid.class,
				() -> float64.checkData(float64.createData(-3.5), p[3].getDataTypeParameters())).getValueDiagnostics());
		rejected(EXValueNotSet.class, p[3], float64.createData(null));

		// Durations and dates: range and resolution, both reported at once
		snapped(p[4], defaultOf(p[4]));
		snapped(p[4], duration.createData(3600000L));
		// 7201500 exceeds the maximum of 3600000, and 7201500 divided by 1000 leaves 500, so the
		// range fault and the resolution fault come in one exception.
		final EXDurationValueInvalid tooHigh = rejected(EXDurationValueInvalid.class, p[4], duration.createData(7201500L));
		assertEquals(EXDurationValueInvalid.VALUE_IS_TOO_HIGH, tooHigh.getLengthDiagnostics());
		assertTrue(tooHigh.isDurationNotInResolution());

		// A date defaults to unset even where it must be set
		rejected(EXValueNotSet.class, p[5], defaultOf(p[5]));
		// 2000 lies within 0 to 10000 and is a multiple of 1000.
		snapped(p[5], date.createData(new Date(2000)));
		// 1500 is within the range but leaves 500 over a 1000 step.
		assertTrue(rejected(EXDateUTCValueInvalid.class, p[5], date.createData(new Date(1500))).isDateNotInResolution());
		// -1000 is a whole step, so only the lower bound is broken and the resolution flag stays
		// false.
		final EXDateUTCValueInvalid early = rejected(EXDateUTCValueInvalid.class, p[5], date.createData(new Date(-1000)));
		assertEquals(EXDateUTCValueInvalid.DATE_IS_TOO_EARLY, early.getLengthDiagnostics());
		assertFalse(early.isDateNotInResolution());
		// 11000 is also a whole step, but it lies beyond the upper bound of 10000.
		assertEquals(EXDateUTCValueInvalid.DATE_IS_TOO_LATE,
				rejected(EXDateUTCValueInvalid.class, p[5], date.createData(new Date(11000))).getLengthDiagnostics());
	}


	@Test
	public void otherSingleValueTypes() throws Exception {
		// The locale type appears twice, so p[1] and p[2] share one data type object but differ in
		// their parameters; p[6] uses the ITEM type with the prefix "IT".
		final IRepositoryPropertyType[] p = declare(RDTBoolean.DATA_TYPE_ID, RDTBoolean.Parameters.PARAMETERS__IS_SET_ALWAYS__FULL_RANGE,
				RDTLocale.DATA_TYPE_ID, RDTLocale.Parameters.PARAMETERS__IS_SET_ALWAYS__LANUGAGE,
				RDTLocale.DATA_TYPE_ID, RDTLocale.Parameters.PARAMETERS__IS_SET_POTENTIALLY__LANGUAGE_COUNTRY_VARIANT,
				RDTURL.DATA_TYPE_ID, RDTURL.Parameters.PARAMETERS__IS_SET_ALWAYS,
				RDTFile.DATA_TYPE_ID, RDTFile.Parameters.PARAMETERS__IS_SET_ALWAYS__ALLOW_IMAGE_FILENAME_POSTFIXES,
				RDTUserReference.DATA_TYPE_ID, RDTUserReference.Parameters.PARAMETERS__IS_SET_ALWAYS,
				RDTPrefixIDFormat.DATA_TYPE_ID, new RDTPrefixIDFormat.PrefixIDFormatParameters(true, ITEM, "IT"));
		final RDTBoolean bool = dataType(RDTBoolean.DATA_TYPE_ID);
		final RDTLocale locale = dataType(RDTLocale.DATA_TYPE_ID);

		// A boolean that must be set defaults to false; equal values are the same object
		assertSame(bool.createData(false), defaultOf(p[0]));
		snapped(p[0], bool.createData(true));
		rejected(EXValueNotSet.class, p[0], bool.createData(null));

		// A bare language only, unless country and variant are allowed
		rejected(EXValueNotSet.class, p[1], defaultOf(p[1]));
		snapped(p[1], locale.createData(Locale.GERMAN));
		// Locale.GERMANY carries a country, which the language-only parameters of p[1] flag.
		assertTrue(rejected(EXLocaleValueInvalid.class, p[1], locale.createData(Locale.GERMANY)).isWithCountryOrVariant());
		snapped(p[2], locale.createData(Locale.GERMANY));

		// URL, file, user reference and prefix ID format: a value that must be set, no default
		rejected(EXValueNotSet.class, p[3], defaultOf(p[3]));
		snapped(p[3], this.<RDTURL>dataType(RDTURL.DATA_TYPE_ID).createData(new URL("http://example.org/a")));
		// The static parser throws EXMalformedURL for text that does not parse as a URL, without
		// any property parameters.
		assertThrows(RDTURL.EXMalformedURL.class, () -> RDTURL.externalFormToURL("no url"));
		rejected(EXValueNotSet.class, p[4], defaultOf(p[4]));
		// IRepositoryFileID is written as a lambda that returns the ID "f1".
		snapped(p[4], this.<RDTFile>dataType(RDTFile.DATA_TYPE_ID).createData((IRepositoryFileID) () -> "f1"));
		rejected(EXValueNotSet.class, p[5], defaultOf(p[5]));
		snapped(p[5], this.<RDTUserReference>dataType(RDTUserReference.DATA_TYPE_ID).createData(UserReference.createStandaloneUser("Ann Lee")));
		rejected(EXValueNotSet.class, p[6], defaultOf(p[6]));
		snapped(p[6], this.<RDTPrefixIDFormat>dataType(RDTPrefixIDFormat.DATA_TYPE_ID).createData(PrefixIDFormat.createStandardIDPrefix(4)));
	}


	/**
	 * The choice types are not among the built-in registrations; a caller registers them.
	 */
	@Test
	public void choiceTypes() throws Exception {
		// Each tuple pairs a choice value with a second string, which is null for "green"; both
		// parameter sets below take this list.
		final ArrayList_<Tuple<String, String>> colours = new ArrayList_<>();
		colours.add(new Tuple<>("red", "r"));
		colours.add(new Tuple<>("green", null));
		final IRepositoryPropertyType[] p = declare(RDTSingleChoice.DATA_TYPE_ID, RDTSingleChoice.SingleChoiceParameters.PARAMETERS__IS_SET_ALWAYS__FULL_RANGE(colours),
				RDTSingleChoice.DATA_TYPE_ID, RDTSingleChoice.SingleChoiceParameters.PARAMETERS__IS_SET_POTENTIALLY__FULL_RANGE(colours),
				RDTMultipleChoice.DATA_TYPE_ID, RDTMultipleChoice.MultipleChoiceParameters.DEFAULTS(colours));
		final RDTSingleChoice single = dataType(RDTSingleChoice.DATA_TYPE_ID);
		final RDTMultipleChoice multiple = dataType(RDTMultipleChoice.DATA_TYPE_ID);

		// An always-set single choice has no default value, so its default is refused as unset.
		rejected(EXValueNotSet.class, p[0], defaultOf(p[0]));
		snapped(p[0], single.createData("green"));
		// "blue" is not in the list and comes back as the single invalid value.
		assertArrayEquals(new String[] { "blue" }, rejected(EXInvalidElements.class, p[0], single.createData("blue")).getInvalidValues());
		// The optional single choice accepts its unset default.
		snapped(p[1], defaultOf(p[1]));

		// Multiple choice must be set, the empty set by default; every unknown value is named
		assertEquals(Collections.emptySet(), multiple.dataToValue(snapped(p[2], defaultOf(p[2]))));
		snapped(p[2], multiple.createData(new HashSet<>(Arrays.asList("red", "green"))));
		// The invalid values are compared as a set because their order is not fixed; the known
		// "red" is not named among them.
		assertEquals(new HashSet<>(Arrays.asList("blue", "pink")), new HashSet<>(Arrays.asList(rejected(EXInvalidElements.class, p[2],
				multiple.createData(new HashSet<>(Arrays.asList("red", "blue", "pink")))).getInvalidValues())));
		// Unset differs from empty: the empty set passes, null does not.
		rejected(EXValueNotSet.class, p[2], multiple.createData(null));
	}


	/**
	 * Builds a type manager from the test type whose root has one more attribute set, with a
	 * property per pair of data type ID and parameters, as a caller declares them; the single and
	 * multiple choice types are registered along with the built-in ones.
	 */
	private IRepositoryPropertyType[] declare(final Object... dataTypesAndParameters) throws Exception {
		// Each call starts from a fresh test declaration, so properties from earlier calls do not
		// carry over.
		final ModuleDeclaration declaration = TestTypes.declaration();
		final ObjectTypeDeclaration root = ((ObjectTypeDeclaration) declaration.root).attributeSet(VALUES, RepositoryAttributeSetTypeConflictType.IS_CONFLICTING);
		// The step of 2 walks the pairs; the key uses the even index i, so the third pair becomes
		// p4. An odd count of arguments fails here with an index out of bounds on i + 1.
		for (int i = 0; i < dataTypesAndParameters.length; i += 2) {
			root.property(new RepositoryPropertyTypeID(ROOT, new KeySegment("p" + i)), VALUES, (IRepositoryDataTypeID) dataTypesAndParameters[i],
					(IRepositoryDataTypeParameters) dataTypesAndParameters[i + 1], NOT_AN_ID, null);
		}
		// The built-in registrations are copied into a new list before the two choice types are
		// added to it.
		final ArrayList_<IRepositoryDataTypeRegistration> registrations = new ArrayList_<>(
				new RepositoryInterfaceRepositoryDataTypeExtension().getRepositoryDataTypeRegistrations());
		registrations.add(new RDTSingleChoice.RepositoryDataTypeRegistration());
		registrations.add(new RDTMultipleChoice.RepositoryDataTypeRegistration());
		// NO_INTERFACE and an empty module list come from the test types, so this manager sees
		// only this declaration.
		this.types = IRepositoryChassisClient.REPOSITORY_CHASSIS.createRepositoryTypeManager(NO_INTERFACE, registrations, declaration,
				new ArrayList_<IRepositoryModuleTypeDeclaration>());
		final IRepositoryPropertyType[] properties = new IRepositoryPropertyType[dataTypesAndParameters.length / 2];
		for (int i = 0; i < properties.length; i++) {
			// The key "p" + 2 * i matches the key that the first loop gave pair i.
			properties[i] = this.types.getObjectType(ROOT).getAttributeSetType(VALUES).getPropertyType(new RepositoryPropertyTypeID(ROOT, new KeySegment("p" + 2 * i)));
			// The property must resolve to the same data type instance that dataType later
			// returns, so the typed objects and the properties agree.
			assertSame(this.types.getDataType((IRepositoryDataTypeID) dataTypesAndParameters[2 * i]), properties[i].getDataType());
		}
		return properties;
	}


	@SuppressWarnings("unchecked")
	private <T> T dataType(final IRepositoryDataTypeID dataTypeID) {
		// Unchecked: the cast is checked only when the result is assigned at the call site.
		return (T) this.types.getDataType(dataTypeID);
	}


	private static IRepositoryData defaultOf(final IRepositoryPropertyType property) {
		// The default depends on the parameters: for example, an int32 ranging from 1 to 10
		// defaults to 1.
		return property.getDataType().createDefaultValue(property.getDataTypeParameters());
	}


	/**
	 * The value after snapAndCheckData under the property's parameters, as a caller checks it.
	 */
	private static IRepositoryData snapped(final IRepositoryPropertyType property, final IRepositoryData value) throws Exception {
		// Any result of the call is ignored; the snapped value is read back from the same object.
		property.getDataType().snapAndCheckData(value, property.getDataTypeParameters());
		return value;
	}


	private static <E extends Exception> E rejected(final Class<E> kind, final IRepositoryPropertyType property, final IRepositoryData value) {
		// Fails the test if nothing is thrown or an exception of another kind is thrown.
		return assertThrows(kind, () -> snapped(property, value));
	}


	/**
	 * lengthDiagnostics is one of the EXStringValueInvalid constants, and firstInvalidCharacter is
	 * null when no character is at fault.
	 */
	private static void invalid(final int lengthDiagnostics, final Character firstInvalidCharacter, final IRepositoryPropertyType property,
			final IRepositoryData value) {
		final EXStringValueInvalid e = rejected(EXStringValueInvalid.class, property, value);
		assertEquals(lengthDiagnostics, e.getLengthDiagnostics());
		// Boxed comparison, so a null expected value asserts that no invalid character was
		// reported.
		assertEquals(firstInvalidCharacter, e.getFirstInvalidCharacter());
	}
}
