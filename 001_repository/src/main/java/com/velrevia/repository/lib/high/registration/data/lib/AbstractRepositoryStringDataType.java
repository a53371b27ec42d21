/*
 * Base for repository data types whose values are strings. A String is wrapped in a
 * RepositoryStringData, snapped (trimmed when the parameters ask for it) and checked against
 * AbstractStringParameters for presence, length and characters; a failed check raises
 * EXStringValueInvalid, which carries a length diagnostic and the first offending character. The
 * constructor's compare mode decides which of the equality, hashing and ordering views hand out
 * the one shared Comparator and which return null. createDataTypeOfRepositoryData links to the
 * codec layer through a DTString adapter that rebuilds repository data from stored strings,
 * snapping and checking them unless portable loading is requested.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.lib.DTString;
import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.To;
import com.velrevia.lib.java.math.Sgn;
import com.velrevia.lib.stringtools.StringUtil;
import com.velrevia.repository.interFace.data.data.IRepositoryData;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataEqualComparator;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataHasher;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataOrderComparator;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeParameters;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryDataType;
import com.velrevia.repository.lib.high.registration.data.RepositoryDataTypeParameters;
import com.velrevia.repository.lib.high.registration.data.lib.exceptions.EXValueInvalid;

public abstract class AbstractRepositoryStringDataType extends AbstractRepositoryDataType {

    /**
     * Modes are ranked 1 to 4, and each includes every lower capability because getComparator
     * tests level <= compareMode. For example, with mode HASHABLE (3), requests for the equal view
     * (2) and the hash view (3) get the comparator, while the order view (4) gets null.
     */
    protected static final int COMPARE_MODE_NOT_COMPARABLE = 1;
    protected static final int COMPARE_MODE_EQUAL_COMPARABLE = 2;
    protected static final int COMPARE_MODE_HASHABLE = 3;
    protected static final int COMPARE_MODE_COMPARABLE = 4;

    /**
     * One instance serves all three getters; it is a hasher through AbstractHasher and also an
     * order comparator.
     */
    private final Comparator STRING_DATA_COMPERATOR = new Comparator();
    private final int compareMode;


    /**
     * Assert rejects any mode outside 1..4.
     */
    public AbstractRepositoryStringDataType(final int compareMode) {
        super();
        Assert.checkArgument(compareMode >= COMPARE_MODE_NOT_COMPARABLE && compareMode <= COMPARE_MODE_COMPARABLE);

        this.compareMode = compareMode;
    }

    /**
     * This accessor and the four below only cast the parameters and delegate, so passing anything
     * other than AbstractStringParameters fails with a ClassCastException.
     */
    public boolean isSetAlways(final IRepositoryDataTypeParameters parameters) {
        final AbstractStringParameters typedParameters = (AbstractStringParameters) parameters;
        return typedParameters.isSetAlways();
    }

    public long getMinLength(final IRepositoryDataTypeParameters parameters) {
        final AbstractStringParameters typedParameters = (AbstractStringParameters) parameters;
        return typedParameters.getMinLength();
    }

    public long getMaxLength(final IRepositoryDataTypeParameters parameters) {
        final AbstractStringParameters typedParameters = (AbstractStringParameters) parameters;
        return typedParameters.getMaxLength();
    }

    public boolean isAllowedCharactersBlackList(final IRepositoryDataTypeParameters parameters) {
        final AbstractStringParameters typedParameters = (AbstractStringParameters) parameters;
        return typedParameters.isAllowedCharactersBlackList();
    }

    public String getAllowedCharacters(final IRepositoryDataTypeParameters parameters) {
        final AbstractStringParameters typedParameters = (AbstractStringParameters) parameters;
        return typedParameters.getAllowedCharacters();
    }

    /**
     * When the value must always be set, the default is the empty string so that it passes the
     * not-set test; otherwise it is null. A type with a minimum length above zero still rejects
     * this "" default in checkValue as LENGTH_IS_TOO_SHORT.
     */
    @Override
    public IRepositoryData createDefaultValue(final IRepositoryDataTypeParameters parameters) {
        final AbstractStringParameters typedParameters = (AbstractStringParameters) parameters;

        final String defaultValue;
        if (typedParameters.isSetAlways()) {
            defaultValue = "";
        } else {
            defaultValue = null;
        }

        return createData(defaultValue);
    }

    /**
     * Only RDTFreeText instances get their line breaks normalised to Windows line breaks. No
     * snapping or checking happens here, so the value is stored exactly as given.
     */
    public IRepositoryData createData(final String value) {
        final String value_ = this instanceof RDTFreeText ? StringUtil.replaceLineBreaksWithWindowsLineBreaks(value) : value;
        return new RepositoryStringData(this, value_);
    }

    /**
     * Trims only (when configured) and never validates, so an invalid value can be stored this
     * way.
     */
    @Override
    public void snapData(final IRepositoryData repositoryData, final IRepositoryDataTypeParameters parameters) {
        final RepositoryStringData typedData = (RepositoryStringData) repositoryData;
        final AbstractStringParameters typedParameters = (AbstractStringParameters) parameters;
        typedData.snapData(typedParameters);
    }

    /**
     * The snapped value is written back only after checkValue passes, so a failing value leaves
     * the data unchanged.
     */
    @Override
    public void snapAndCheckData(final IRepositoryData repositoryData, final IRepositoryDataTypeParameters parameters)
            throws EXValueNotSet, EXValueInvalid {
        final RepositoryStringData typedData = (RepositoryStringData) repositoryData;
        final AbstractStringParameters typedParameters = (AbstractStringParameters) parameters;
        typedData.checkAndSnapData(typedParameters);
    }

    /**
     * Checks the stored value as it is. An untrimmed value under isTrimmed fails with NOT_TRIMMED
     * instead of being trimmed.
     */
    @Override
    public void checkData(final IRepositoryData repositoryData, final IRepositoryDataTypeParameters parameters)
            throws EXValueNotSet, EXValueInvalid {
        final RepositoryStringData typedData = (RepositoryStringData) repositoryData;
        final AbstractStringParameters typedParameters = (AbstractStringParameters) parameters;
        typedData.checkData(typedParameters);
    }

    public String dataToValue(final IRepositoryData data) {
        final RepositoryStringData typedData = (RepositoryStringData) data;
        // This is an identity check that the data was made by this very type instance, and it runs
        // only when assertions are enabled.
        assert typedData.getDataType() == this;
        return typedData.getValue();
    }

    @Override
    public IRepositoryDataEqualComparator getEqualComparator() {
        return (IRepositoryDataEqualComparator) getComparator(COMPARE_MODE_EQUAL_COMPARABLE);
    }

    @Override
    public IRepositoryDataHasher getHasher() {
        return (IRepositoryDataHasher) getComparator(COMPARE_MODE_HASHABLE);
    }

    @Override
    public IRepositoryDataOrderComparator getOrderComparator() {
        return (IRepositoryDataOrderComparator) getComparator(COMPARE_MODE_COMPARABLE);
    }

    /**
     * Returns the shared comparator, or null when the requested level is above compareMode. The
     * public getters cast the result, and casting null succeeds, so an unsupported capability
     * reaches callers as null.
     */
    private Comparator getComparator(final int level) {
        final Comparator comparator;

        if (level <= compareMode) {
            comparator = STRING_DATA_COMPERATOR;
        } else {
            comparator = null;
        }

        return comparator;
    }

    @Override
    public IDataType createDataTypeOfRepositoryData(final IRepositoryDataTypeParameters dataTypeParameters,
            final boolean withPortableLoading) {
        // withPortableLoading decides whether values decoded through the returned type are snapped
        // and checked (false) or kept raw (true).
        return new DataType(dataTypeParameters, withPortableLoading);
    }

    /**
     * Codec-side view of this repository type: strings from the codec become repository data, and
     * repository data is read back as its plain value.
     */
    private class DataType extends DTString {

        private final IRepositoryDataTypeParameters repositoryDataTypeParameters;
        private final boolean withPortableLoading;


        private DataType(final IRepositoryDataTypeParameters repositoryDataTypeParameters, final boolean withPortableLoading) {
            super();
            this.repositoryDataTypeParameters = repositoryDataTypeParameters;
            this.withPortableLoading = withPortableLoading;
        }

        @Override
        protected String convertDataToTypedData(final Object data) {
            final IRepositoryData repositoryData = (IRepositoryData) data;
            return dataToValue(repositoryData);
        }

        /**
         * Both check failures are wrapped in EXDataCreationFailed, the only exception the codec
         * contract allows here. With portable loading the raw, untrimmed value is returned
         * unchecked.
         */
        @Override
        protected Object convertTypedDataToData(final String typedData) throws EXDataCreationFailed {
            try {
                final IRepositoryData repositoryData = createData(typedData);
                if (!withPortableLoading) {
                    snapAndCheckData(repositoryData, repositoryDataTypeParameters);
                }
                return repositoryData;
            } catch (final EXValueNotSet e) {
                throw new EXDataCreationFailed(e);
            } catch (final EXValueInvalid e) {
                throw new EXDataCreationFailed(e);
            }
        }
    }

    /**
     * Holds one string value, which may be null. The value is mutable and is changed only by the
     * snap methods; dataType is the owning type instance.
     */
    private class RepositoryStringData extends AbstractHashableData {

        private final IRepositoryDataType dataType;
        private String value;


        private RepositoryStringData(final IRepositoryDataType dataType, final String value) {
            super();
            assert dataType != null;
            this.dataType = dataType;
            this.value = value;
        }

        private void snapData(final AbstractStringParameters parameters) {
            final String snappedValue = getSnappedValue(parameters);
            this.value = snappedValue;
        }

        private void checkAndSnapData(final AbstractStringParameters parameters) throws EXValueNotSet, EXStringValueInvalid {
            final String snappedValue = getSnappedValue(parameters);
            checkValue(snappedValue, parameters);
            this.value = snappedValue;
        }

        private void checkData(final AbstractStringParameters parameters) throws EXValueNotSet, EXStringValueInvalid {
            checkValue(this.value, parameters);
        }

        /**
         * Null stays null, and trimming happens only when isTrimmed is set. For example, "  ab "
         * becomes "ab" when trimmed and stays "  ab " otherwise.
         */
        private String getSnappedValue(final AbstractStringParameters parameters) {
            final String snappedValue;

            if (value == null) {
                snappedValue = null;
            } else if (parameters.isTrimmed()) {
                snappedValue = value.trim();
            } else {
                snappedValue = value;
            }

            return snappedValue;
        }

        /**
         * A null value fails only when isSetAlways is set, and then with EXValueNotSet before any
         * other check; otherwise null passes everything. Only the first length problem is
         * recorded, in the order not trimmed, too short, too long. The character check always runs
         * as well, so one exception can report both kinds of problem. Example: with minLength 3
         * and maxLength 5, "abcdefg" has length 7 > 5 and gives LENGTH_IS_TOO_LONG.
         */
        private void checkValue(final String valueToCheck, final AbstractStringParameters parameters) throws EXValueNotSet,
            EXStringValueInvalid {
            if (parameters.isSetAlways() && valueToCheck == null) {
                throw new EXValueNotSet();
            }

            if (valueToCheck != null) {
                final int lengthDiagnostigs;
                // A value counts as untrimmed when trimming would change it, e.g. "ab " with
                // trimming on.
                if (parameters.isTrimmed() && !valueToCheck.trim().equals(valueToCheck)) {
                    lengthDiagnostigs = EXStringValueInvalid.NOT_TRIMMED;
                } else if (valueToCheck.length() < parameters.getMinLength()) {
                    lengthDiagnostigs = EXStringValueInvalid.LENGTH_IS_TOO_SHORT;
                } else if (parameters.getMaxLength() != AbstractStringParameters.MAX_LENGTH__INFINITE
                        && valueToCheck.length() > parameters.getMaxLength()) {
                    // The upper bound applies only when maxLength is not the -1 sentinel for
                    // unlimited.
                    lengthDiagnostigs = EXStringValueInvalid.LENGTH_IS_TOO_LONG;
                } else {
                    lengthDiagnostigs = EXStringValueInvalid.LENGTH_IS_OK;
                }

                final Character firstInvalidCharacter;
                // In black-list mode allowedCharacters lists forbidden characters; in white-list
                // mode it lists the only permitted ones. The returned character is the offending
                // one, and null means none was found.
                if (parameters.isAllowedCharactersBlackList()) {
                    firstInvalidCharacter = StringUtil.checkStringToContainNoInvalidCharacters(valueToCheck, parameters
                            .getAllowedCharacters());
                } else {
                    firstInvalidCharacter = StringUtil.checkStringToContainOnlyAllowedCharacters(valueToCheck, parameters
                            .getAllowedCharacters());
                }

                // Length and character results are combined into a single exception, so a caller
                // sees every detected problem at once.
                if (lengthDiagnostigs != EXStringValueInvalid.LENGTH_IS_OK || firstInvalidCharacter != null) {
                    throw new EXStringValueInvalid(lengthDiagnostigs, firstInvalidCharacter, valueToCheck);
                }
            }
        }

        /**
         * Only the value is used, so two data objects holding equal strings produce the same
         * canonical string.
         */
        @Override
        protected String createCanonicalString() {
            return StringUtil.createCanonicalStringConcatenation(value);
        }

        @Override
        public IRepositoryDataType getDataType() {
            return dataType;
        }

        public String getValue() {
            return value;
        }

        /**
         * Renders the quoted value followed by the type in parentheses.
         */
        @Override
        public String toString() {
            return new StringBuilder("\"")//$NON-NLS-1$
                    .append(To.makeNotNull(dataToValue(this)).toString())
                    .append("\"")//$NON-NLS-1$
                    .append(" (")//$NON-NLS-1$
                    .append(To.string(getDataType()))
                    .append(")")//$NON-NLS-1$
                    .toString();
        }
    }

    private class Comparator extends AbstractHasher implements IRepositoryDataOrderComparator {

        public Comparator() {
            super();
        }

        /**
         * The parameters are ignored; ordering depends only on the two string values.
         */
        public int getSgn(final IRepositoryData minuent, final IRepositoryData subtrahent,
                final IRepositoryDataTypeParameters parameters) {
            return getSgn(minuent, subtrahent, false);
        }

        /**
         * Null orders before any non-null value, and two nulls are equal. In equality-only mode
         * any difference returns 1 with no meaningful sign. Otherwise the comparison ignores case
         * first and breaks ties case-sensitively: "apple" vs "Banana" gives -1, and "a" vs "A"
         * ties ignoring case, then compareTo gives 97-65=32, so the result is 1.
         */
        private int getSgn(final IRepositoryData minuent, final IRepositoryData subtrahent, final boolean equalityOnly) {
            final String typedMinuent = dataToValue(minuent);
            final String typedSubtrahent = dataToValue(subtrahent);

            final int sgn;
            if (typedMinuent != null && typedSubtrahent != null) {
                if (typedMinuent.equals(typedSubtrahent)) {
                    sgn = 0;
                } else if (equalityOnly) {
                    sgn = 1;
                } else {
                    int diff = typedMinuent.compareToIgnoreCase(typedSubtrahent);
                    if (diff == 0) {
                        diff = typedMinuent.compareTo(typedSubtrahent);
                    }
                    sgn = Sgn.sgn(diff);
                }

            } else if (typedMinuent != null && typedSubtrahent == null) {
                sgn = 1;
            } else if (typedMinuent == null && typedSubtrahent != null) {
                sgn = -1;
            } else {
                sgn = 0;
            }

            return sgn;
        }

        /**
         * Equality goes through the equality-only path, so it is exact and case-sensitive: "a" and
         * "A" are not equal even though ordering ranks them only by case.
         */
        public boolean isEqual(final IRepositoryData data1, final IRepositoryData data2) {
            final boolean result;
            if (getSgn(data1, data2, true) == 0) {
                result = true;
            } else {
                result = false;
            }

            return result;

        }
    }

    /**
     * Immutable validation settings shared by all string types; every field is fixed at
     * construction.
     */
    public static class AbstractStringParameters extends RepositoryDataTypeParameters {

        /**
         * These named booleans let constructor calls read clearly instead of passing bare
         * true/false.
         */
        public static final boolean IS_SET__POTENTIALLY = false;
        public static final boolean IS_SET__ALWAYS = true;
        public static final boolean IS_TRIMMED__NO = false;
        public static final boolean IS_TRIMMED__YES = true;
        public static final long MIN_LENGTH__POTENTIALLY_EMPTY = 0L;
        public static final long MIN_LENGTH__NOT_EMPTY = 1L;
        /**
         * Sentinel meaning no upper length bound; checkValue skips the maximum test for it.
         */
        public static final long MAX_LENGTH__INFINITE = -1;
        public static final boolean ALLOWED_CHARACTERS__IS_WHITE_LIST = false;
        public static final boolean ALLOWED_CHARACTERS__IS_BLACK_LIST = true;

        private final boolean isSetAlways;
        private final boolean isTrimmed;
        private final long minLength;
        private final long maxLength;
        private final boolean isAllowedCharactersBlackList;
        private final String allowedCharacters;


        /**
         * Short form that sets the character rule to a black list whose character string is empty.
         */
        public AbstractStringParameters(final boolean isSetAlways, final boolean isTrimmed, final long minLength, final long maxLength) {
            super();
            this.isSetAlways = isSetAlways;
            this.isTrimmed = isTrimmed;

            // minLength must be at least 0. maxLength must be the -1 sentinel or at least
            // minLength, so (2, 1) is rejected and (2, -1) is accepted.
            Assert.checkArgument(minLength >= 0);
            this.minLength = minLength;

            Assert
                    .checkArgument(maxLength == AbstractStringParameters.MAX_LENGTH__INFINITE || maxLength >= minLength);
            this.maxLength = maxLength;

            this.isAllowedCharactersBlackList = AbstractStringParameters.ALLOWED_CHARACTERS__IS_BLACK_LIST;
            this.allowedCharacters = "";//$NON-NLS-1$
        }

        public AbstractStringParameters(final boolean isSetAlways, final boolean isTrimmed, final long minLength, final long maxLength,
                                        final boolean isAllowedCharactersBlackList, final String allowedCharacters) {
            super();
            this.isSetAlways = isSetAlways;
            this.isTrimmed = isTrimmed;

            Assert.checkArgument(minLength >= 0);
            this.minLength = minLength;

            Assert
                    .checkArgument(maxLength == AbstractStringParameters.MAX_LENGTH__INFINITE || maxLength >= minLength);
            this.maxLength = maxLength;

            this.isAllowedCharactersBlackList = isAllowedCharactersBlackList;
            // The character string must not be null, because checkValue always passes it to
            // StringUtil.
            Assert.checkArgumentBeeingNotNull(allowedCharacters);
            this.allowedCharacters = allowedCharacters;
        }

        public boolean isSetAlways() {
            return isSetAlways;
        }

        public boolean isTrimmed() {
            return isTrimmed;
        }

        public long getMinLength() {
            return minLength;
        }

        public long getMaxLength() {
            return maxLength;
        }

        public boolean isAllowedCharactersBlackList() {
            return isAllowedCharactersBlackList;
        }

        public String getAllowedCharacters() {
            return allowedCharacters;
        }
    }

    /**
     * Reports why a string failed checkValue: a length code, the first bad character (null when
     * all characters pass), and the rejected string.
     */
    public static class EXStringValueInvalid extends EXValueInvalid {

        /**
         * Length codes. LENGTH_IS_OK can still appear in a thrown exception when only a character
         * failed.
         */
        public static final int LENGTH_IS_OK = 1;
        public static final int NOT_TRIMMED = 2;
        public static final int LENGTH_IS_TOO_SHORT = 3;
        public static final int LENGTH_IS_TOO_LONG = 4;

        private final int lengthDiagnostics;
        private final Character firstInvalidCharacter;
        private final String invalidString;


        public EXStringValueInvalid(final int lengthDiagnostics, final Character firstInvalidCharacter, final String invalidString) {
            super();
            this.lengthDiagnostics = lengthDiagnostics;
            this.firstInvalidCharacter = firstInvalidCharacter;
            this.invalidString = invalidString;
        }

        public int getLengthDiagnostics() {
            return lengthDiagnostics;
        }

        public Character getFirstInvalidCharacter() {
            return firstInvalidCharacter;
        }

        public String getInvalidString() {
            return invalidString;
        }

        /**
         * The bad character is printed as its numeric code, e.g. 'A' shows as 65, or "(none)" when
         * absent; the full string follows on its own line.
         */
        @Override
        public String getMessage() {
            return new StringBuffer()
                    .append("Length Diagnostics: ")//$NON-NLS-1$
                    .append(lengthDiagnostics)
                    .append("/ First Invalid Character: ")//$NON-NLS-1$
                    .append(firstInvalidCharacter != null
                            ? Integer.valueOf(firstInvalidCharacter.charValue()).toString() : "(none)")//$NON-NLS-1$
                    .append("\nInvalid String:\n")//$NON-NLS-1$
                    .append(invalidString)
                    .toString();
        }

    }

}
