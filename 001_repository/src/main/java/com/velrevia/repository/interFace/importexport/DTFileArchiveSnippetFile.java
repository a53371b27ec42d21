/*
 * Codec data type for a file archive snippet file with five properties: file ID, name, source
 * creation date, source creation snapshot information and content. Reading goes through
 * getProperty, which takes the values from an IFileArchiveSnippetFile. Loading goes through
 * DataFactory, which collects the properties by key and builds a FileArchiveSnippetFile. Instances
 * are obtained per type manager and per portable-loading flag through getInstance, and the type
 * manager is kept because the factory needs it to recognise snapshot samples. Flags and children
 * are not supported.
 */
package com.velrevia.repository.interFace.importexport;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.codec.data.Key;
import com.velrevia.lib.codec.data.lib.DTDateUTC64Bitmsec;
import com.velrevia.lib.codec.data.lib.DTFile;
import com.velrevia.lib.codec.data.lib.DTString;
import com.velrevia.lib.codec.data.lib.generic.AbstractStructuredDataType;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.repository.interFace.data.file.DTRepositoryFileID;
import com.velrevia.repository.interFace.data.file.IRepositoryFileID;
import com.velrevia.repository.interFace.data.object.DTRepositoryObjectSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryStructuredDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataTypeSingletonFactory;
import com.velrevia.repository.lib.high.registration.data.RepositoryRelatedDataTypes;

import java.io.File;
import java.util.Date;

public class DTFileArchiveSnippetFile extends AbstractRepositoryStructuredDataType {

	/**
	 * Role keys shared by the property declarations, getProperty and DataFactory; a key that
	 * matches none of them leads to IllegalArgumentException.
	 */
	private static final IKey ROLE_FILE_ID = Key.getCanonicalKeyInstance("id");
	private static final IKey ROLE_NAME = Key.getCanonicalKeyInstance("name");
	private static final IKey ROLE_SOURCE_CREATION_DATE = Key.getCanonicalKeyInstance("sourcecreationdate");
	private static final IKey ROLE_SOURCECREATIONSNAPSHOTINFORMATION = Key.getCanonicalKeyInstance("sourcecreationsnapshotinformation");
	private static final IKey ROLE_CONTENT = Key.getCanonicalKeyInstance("content");

	/**
	 * The two factories differ only in the flag they pass to the constructor, which passes it on
	 * to the nested object sample type.
	 */
	private final static IRepositoryRelatedDataTypeSingletonFactory<DTFileArchiveSnippetFile> INSTANCE_FACTORY_WITHOUT_PORTABLE_LOADING = new IRepositoryRelatedDataTypeSingletonFactory<DTFileArchiveSnippetFile>() {
		public DTFileArchiveSnippetFile createInstance(IRepositoryTypeManagerRO key) {
			return new DTFileArchiveSnippetFile(key, false);
		}
	};
	private final static IRepositoryRelatedDataTypeSingletonFactory<DTFileArchiveSnippetFile> INSTANCE_FACTORY_WITH_PORTABLE_LOADING = new IRepositoryRelatedDataTypeSingletonFactory<DTFileArchiveSnippetFile>() {
		public DTFileArchiveSnippetFile createInstance(IRepositoryTypeManagerRO key) {
			return new DTFileArchiveSnippetFile(key, true);
		}
	};

	/**
	 * Picks the factory that matches withPortableLoading and delegates to
	 * RepositoryRelatedDataTypes, keyed by this class and the type manager; being static
	 * synchronized, it locks the class object, so concurrent calls run one at a time.
	 */
	public static synchronized DTFileArchiveSnippetFile getInstance(IRepositoryTypeManagerRO key, boolean withPortableLoading) {
		return RepositoryRelatedDataTypes.getInstance(DTFileArchiveSnippetFile.class, key, 
				withPortableLoading ? INSTANCE_FACTORY_WITH_PORTABLE_LOADING : INSTANCE_FACTORY_WITHOUT_PORTABLE_LOADING);
	}

	/**
	 * Kept for DataFactory, which asks it for the snapshot object type ID.
	 */
	private final IRepositoryTypeManagerRO repositoryTypeManager;
	
	private DTFileArchiveSnippetFile(IRepositoryTypeManagerRO repositoryTypeManager, boolean withPortableLoading) {
		super(DTFileArchiveSnippetFile.class, repositoryTypeManager);

		this.repositoryTypeManager = repositoryTypeManager;
		
		// Every property is mandatory, and only the snapshot information may be null.
		addPropertyType(ROLE_FILE_ID,
				DTRepositoryFileID.getInstance(),
				AbstractStructuredDataType.PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
		addPropertyType(ROLE_NAME,
				DTString.getInstance(),
				AbstractStructuredDataType.PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
		addPropertyType(ROLE_SOURCE_CREATION_DATE,
				DTDateUTC64Bitmsec.getInstance(),
				AbstractStructuredDataType.PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
		// withPortableLoading affects only this nested sample type.
		addPropertyType(ROLE_SOURCECREATIONSNAPSHOTINFORMATION,
				DTRepositoryObjectSample.getInstance(repositoryTypeManager, withPortableLoading),
				AbstractStructuredDataType.PropertyOrChildrenConstraint.MANDATORY_NULLABLE);
		addPropertyType(ROLE_CONTENT,
				DTFile.getInstance(),
				AbstractStructuredDataType.PropertyOrChildrenConstraint.MANDATORY_NOT_NULL);
	}

	/**
	 * Only null counts as null data, which matches what createNullDataElement returns.
	 */
	public boolean isNull(Object data) {
		return data == null;
	}

	public Object createNullDataElement() throws EXDataCreationFailed {
		return null;
	}

	/**
	 * No flags are declared, so every key is rejected.
	 */
	public boolean isSet(Object data, IKey key) {
		throw new IllegalArgumentException();
	}

	public Object getProperty(Object data, IKey key) {
		Object result;
		// The cast throws ClassCastException if data is not an IFileArchiveSnippetFile.
		IFileArchiveSnippetFile typedData = (IFileArchiveSnippetFile)data;
			// Each role is tested in turn with IKey.IS_EQUAL_IKEY_HASHER, and a key equal to none
			// of the five roles throws.
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(key, ROLE_FILE_ID)) {
				result = typedData.getFileID();
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(key, ROLE_NAME)) {
				result = typedData.getName();
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(key, ROLE_SOURCE_CREATION_DATE)) {
				result = typedData.getSourceCreationDate();
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(key, ROLE_SOURCECREATIONSNAPSHOTINFORMATION)) {
				result = typedData.getSourceCreationSnapshotInformation();
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(key, ROLE_CONTENT)) {
				result = typedData.getContent();
			} else {
				throw new IllegalArgumentException();
			}
		return result;
	}

	/**
	 * No children are declared, so every key is rejected.
	 */
	public IList_<Object> getChildren(Object data, IKey key) {
		throw new IllegalArgumentException();
	}

	
	
	/**
	 * Each call returns a new factory, so separate loads do not share collected properties.
	 */
	public AbstractStructuredDataFactory createStructuredDataFactory() {
		return new DataFactory();
	}

	
		
	/**
	 * Collects property values by role and builds the snippet in createDataElement; it is an inner
	 * class so it can reach repositoryTypeManager.
	 */
	private class DataFactory extends AbstractStructuredDataFactory {
		/**
		 * These fields stay null until addPropertyOrChild supplies them.
		 */
		private IRepositoryFileID fileID;
		private String name;
		private Date sourceCreationDate;
		private IRepositoryObjectSample sourceCreationSnapshotInformation;
		private File content;

		public void setFlag(IKey key) {
			throw new IllegalArgumentException();
		}

		/**
		 * A later call with the same key overwrites the earlier value, and a cast throws
		 * ClassCastException if the value does not fit the role.
		 */
		public void addPropertyOrChild(IKey key, Object propertyOrChild) {
			if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(key, ROLE_FILE_ID)) {
				fileID = (IRepositoryFileID)propertyOrChild;
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(key, ROLE_NAME)) {
				name = (String)propertyOrChild;
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(key, ROLE_SOURCE_CREATION_DATE)) {
				sourceCreationDate = (Date)propertyOrChild;
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(key, ROLE_SOURCECREATIONSNAPSHOTINFORMATION)) {
				// Example: a sample whose object type ID equals the root module's snapshot object
				// type ID is stored, while a null or a sample of another type is dropped, which
				// leaves the field at its previous value, null if it was never set.
				IRepositoryObjectSample sample = (IRepositoryObjectSample)propertyOrChild;

				// only snapshot samples are kept as source creation information
				if (sample != null && IRepositoryObjectTypeID.IS_EQUAL_OBJECT_TYPE_ID_HASHER.isEqual(sample.getObjectTypeID(), 
						repositoryTypeManager.getRootModuleType().getSnapshotObjectType().getRepositoryObjectTypeID())) {
					this.sourceCreationSnapshotInformation = sample;
				}
			} else if (IKey.IS_EQUAL_IKEY_HASHER.isEqual(key, ROLE_CONTENT)) {
				content = (File)propertyOrChild;
			} else {
				throw new IllegalArgumentException();
			}
		}

		
		/**
		 * Uses whatever values were collected, so a property that was never supplied is passed as
		 * null.
		 */
		public Object createDataElement() throws EXDataCreationFailed {
			return new FileArchiveSnippetFile(fileID, name, sourceCreationDate, sourceCreationSnapshotInformation, 
					content);
		}

		/**
		 * Returns false for every key and exception.
		 */
		public boolean isErroneousFlagOrPropertyOrChildToIgnore(IKey key, EXDataLoadingException dataLoadingException) {
			return false;
		}
	}

}
