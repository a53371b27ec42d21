/*
 * Codec data type that describes a user reference as a structure of five string properties, each
 * addressed by a role key. When writing, values are read through getProperty; when loading, a
 * DataFactory collects properties by role and builds a UserReference in createDataElement.
 * getInstance lazily creates one shared instance whose conversions are plain casts; subclasses may
 * supply a different mapping between UserReference and stored data. Flags and children are not
 * supported, and those calls throw IllegalArgumentException.
 */
package com.velrevia.repository.lib.high.registration.data.lib;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.codec.data.Key;
import com.velrevia.lib.codec.data.lib.DTString;
import com.velrevia.lib.codec.data.lib.generic.AbstractStructuredDataType;
import com.velrevia.lib.java.collections.IList_;

public abstract class DTUserReference extends AbstractStructuredDataType {

    /**
     * Canonical role keys; getProperty and the factory match incoming roles against them using
     * IS_EQUAL_IKEY_HASHER.
     */
    private static final IKey ROLE_DIRECTORYTYPE = Key.getCanonicalKeyInstance("directorytype"); //$NON-NLS-1$
    private static final IKey ROLE_DIRECTORYNAMEORURL = Key.getCanonicalKeyInstance("directorynameorurl"); //$NON-NLS-1$
    private static final IKey ROLE_DISTINGUISHEDNAME = Key.getCanonicalKeyInstance("distinguishedname"); //$NON-NLS-1$
    private static final IKey ROLE_LOGINID = Key.getCanonicalKeyInstance("loginid"); //$NON-NLS-1$
    private static final IKey ROLE_REALNAME = Key.getCanonicalKeyInstance("realname"); //$NON-NLS-1$

    /**
     * Created lazily by getInstance and reused after that.
     */
    private static  DTUserReference SINGELTON;


    /**
     * synchronized so that concurrent first calls create only one instance. The anonymous subclass
     * stores UserReference objects directly as data.
     */
    public static synchronized DTUserReference getInstance() {
        if (SINGELTON == null) {
            SINGELTON = new DTUserReference() {

                @Override
                protected UserReference convertDataToTypedData(final Object data) {
                    return (UserReference) data;
                }

                @Override
                protected Object convertTypedDataToData(final UserReference typedData) throws EXDataCreationFailed {
                    return typedData;
                }
            };
        }

        return SINGELTON;
    }

    /**
     * Declares the five properties. Directory type and distinguished name are declared
     * MANDATORY_NOT_NULL; the other three are declared mandatory but nullable.
     */
    protected DTUserReference() {
        super();

        addPropertyType(DTUserReference.ROLE_DIRECTORYTYPE,
                DTString.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);

        addPropertyType(DTUserReference.ROLE_DIRECTORYNAMEORURL,
                DTString.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NULLABLE);

        addPropertyType(DTUserReference.ROLE_DISTINGUISHEDNAME,
                DTString.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);

        addPropertyType(DTUserReference.ROLE_LOGINID,
                DTString.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NULLABLE);

        addPropertyType(DTUserReference.ROLE_REALNAME,
                DTString.getInstance(), PropertyOrChildrenConstraint.MANDATORY_NULLABLE);

    }

    protected abstract UserReference convertDataToTypedData(Object data);
    protected abstract Object convertTypedDataToData(UserReference typedData) throws EXDataCreationFailed;

    /**
     * Data counts as null exactly when it converts to a null UserReference.
     */
    @Override
    public boolean isNull(final Object data) {
        final UserReference typedData = convertDataToTypedData(data);
        if (typedData == null) {
            return true;
        }
        return false;
    }

    /**
     * Converts a null typed value; for the shared instance this yields null data.
     */
    @Override
    public Object createNullDataElement() throws EXDataCreationFailed {
        final UserReference typedData = null;
        final Object data = convertTypedDataToData(typedData);
        return data;
    }


    /**
     * No role is a flag, so every call throws.
     */
    @Override
    public boolean isSet(final Object data, final IKey role) {
        throw new IllegalArgumentException();
    }

    /**
     * Data must not be null, because the getters are called on the converted value; check isNull
     * first. A role other than the five declared ones throws IllegalArgumentException.
     */
    @Override
    public Object getProperty(final Object data, final IKey role) {
        final UserReference typedData = convertDataToTypedData(data);

        final Object propertyData;
        if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, DTUserReference.ROLE_DIRECTORYTYPE)) {
            propertyData = typedData.getDirectoryType();
        } else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, DTUserReference.ROLE_DIRECTORYNAMEORURL)) {
            propertyData = typedData.getDirectoryNameOrURL();
        } else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, DTUserReference.ROLE_DISTINGUISHEDNAME)) {
            propertyData = typedData.getDistinguishedName();
        } else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, DTUserReference.ROLE_LOGINID)) {
            propertyData = typedData.getLoginID();
        } else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, DTUserReference.ROLE_REALNAME)) {
            propertyData = typedData.getRealName();
        } else {
            throw new IllegalArgumentException();
        }

        return propertyData;
    }

    @Override
    public IList_<Object> getChildren(final Object data, final IKey role) {
        throw new IllegalArgumentException();
    }

    @Override
    public AbstractStructuredDataFactory createStructuredDataFactory() {
        return new DataFactory();
    }

    /**
     * Collects properties during loading. Fields start as null, and each addPropertyOrChild
     * overwrites its field, so a repeated role keeps the last value and a missing role stays null.
     */
    private class DataFactory extends AbstractStructuredDataFactory {

        private String directoryType;
        private String directoryNameOrURL;
        private String distinguishedName;
        private String loginID;
        private String realName;


        public void setFlag(final IKey role) {
            throw new IllegalArgumentException();
        }

        /**
         * Each value is cast to String, so a non-string property fails with ClassCastException; an
         * unknown role throws IllegalArgumentException.
         */
        public void addPropertyOrChild(final IKey role, final Object propertyOrChild) {
            if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, DTUserReference.ROLE_DIRECTORYTYPE)) {
                this.directoryType = (String) propertyOrChild;
            } else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, DTUserReference.ROLE_DIRECTORYNAMEORURL)) {
                this.directoryNameOrURL = (String) propertyOrChild;
            } else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, DTUserReference.ROLE_DISTINGUISHEDNAME)) {
                this.distinguishedName = (String) propertyOrChild;
            } else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, DTUserReference.ROLE_LOGINID)) {
                this.loginID = (String) propertyOrChild;
            } else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, DTUserReference.ROLE_REALNAME)) {
                this.realName = (String) propertyOrChild;
            } else {
                throw new IllegalArgumentException();
            }
        }

        /**
         * Always returns false, so no erroneous property is ignored.
         */
        public boolean isErroneousFlagOrPropertyOrChildToIgnore(final IKey role,
                                                                final EXDataLoadingException exceptionOfType) {
            return false;
        }

        /**
         * Builds the reference from whatever was collected, including null fields, and then
         * applies the subclass conversion.
         */
        @Override
        public Object createDataElement() throws EXDataCreationFailed {
            final UserReference typedData = new UserReference(
                    directoryType,
                    directoryNameOrURL,
                    distinguishedName,
                    loginID,
                    realName);
            final Object data = convertTypedDataToData(typedData);
            return data;
        }

    }
}
