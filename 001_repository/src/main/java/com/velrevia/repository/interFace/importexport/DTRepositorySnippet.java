/*
 * Describes the structure of a repository snippet for the codec layer: seven child roles, each
 * bound to a child data type, and no properties or flags. For encoding, getChildren reads a
 * snippet through IRepositorySnippetRO by role. For decoding, createStructuredDataFactory hands
 * out a DataFactory that collects children by the same role keys into a RepositorySnippetForImport
 * and returns it from createDataElement after terminate. Instances come from getInstance in two
 * variants chosen by the portable-loading flag, and that flag also decides how erroneous children
 * are answered.
 */
package com.velrevia.repository.interFace.importexport;

import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.codec.data.Key;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;
import com.velrevia.repository.interFace.data.object.DTRepositoryObjectSample;
import com.velrevia.repository.interFace.data.object.DTRepositoryObjectTypeCategorySample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectSample;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectTypeCategorySample;
import com.velrevia.repository.interFace.data.relation.DTCrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.DTOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.ICrossLinkRepositoryRelationSample;
import com.velrevia.repository.interFace.data.relation.IOccurrenceRepositoryRelationSample;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRO;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.DTRepositoryObjectSampleWithParentObjectReference;
import com.velrevia.repository.lib.high.genericmodifications.interFace.transactions.RepositoryObjectSampleWithParentObjectReference;
import com.velrevia.repository.lib.high.registration.data.AbstractRepositoryStructuredDataType;
import com.velrevia.repository.lib.high.registration.data.IRepositoryRelatedDataTypeSingletonFactory;
import com.velrevia.repository.lib.high.registration.data.RepositoryRelatedDataTypes;

public class DTRepositorySnippet extends AbstractRepositoryStructuredDataType {

	/**
	 * Used only to log, at debug level, each erroneous child reported to the data factory.
	 */
	private static final ILogger LOGGER = Logger.getLogger(DTRepositorySnippet.class);

	/**
	 * Role keys: each is passed to addChildType in the constructor and compared again in
	 * getChildren and DataFactory.addPropertyOrChild, so a role added or renamed here must be
	 * handled in all three places or dispatch falls through to IllegalArgumentException.
	 */
	private static final IKey ROLE_REPOSITORY_EXPLICIT_OBJECT = Key.getCanonicalKeyInstance("explicitobject");
	private static final IKey ROLE_REPOSITORY_IMPLICIT_OBJECT = Key.getCanonicalKeyInstance("implicitobject");
	private static final IKey ROLE_REPOSITORY_CONTEXT_OBJECT = Key.getCanonicalKeyInstance("contextobject");
	private static final IKey ROLE_REPOSITORY_CROSSLINK_RELATION = Key.getCanonicalKeyInstance("crosslinkrelation");
	private static final IKey ROLE_REPOSITORY_OCCURRENCE_RELATION = Key.getCanonicalKeyInstance("occurrencerelation");
	private static final IKey ROLE_REPOSITORY_OBJECT_TYPE_CATEGORY = Key.getCanonicalKeyInstance("objecttypecategory");
	private static final IKey ROLE_REPOSITORY_FILE = Key.getCanonicalKeyInstance("file");
	
	/**
	 * One factory per flag value, so getInstance picks a variant without building a new anonymous
	 * class per call; each passes its boolean straight into the private constructor.
	 */
	private static final IRepositoryRelatedDataTypeSingletonFactory<DTRepositorySnippet> INSTANCE_FACTORY_WITHOUT_PORTABLE_LOADING = new IRepositoryRelatedDataTypeSingletonFactory<DTRepositorySnippet>(){
		public DTRepositorySnippet createInstance(final IRepositoryTypeManagerRO key) {
			return new DTRepositorySnippet(key, false);
		}
	};
	private static final IRepositoryRelatedDataTypeSingletonFactory<DTRepositorySnippet> INSTANCE_FACTORY_WITH_PORTABLE_LOADING = new IRepositoryRelatedDataTypeSingletonFactory<DTRepositorySnippet>() {
		public DTRepositorySnippet createInstance(final IRepositoryTypeManagerRO key) {
			return new DTRepositorySnippet(key, true);
		}
	};
	
	/**
	 * Hands the class, the type manager and the factory matching withPortableLoading to
	 * RepositoryRelatedDataTypes; synchronized on the class object, so concurrent calls run one at
	 * a time.
	 */
	public static synchronized DTRepositorySnippet getInstance(final IRepositoryTypeManagerRO typeManager, final boolean withPortableLoading) {
		return RepositoryRelatedDataTypes.getInstance(DTRepositorySnippet.class, typeManager, withPortableLoading ? INSTANCE_FACTORY_WITH_PORTABLE_LOADING : INSTANCE_FACTORY_WITHOUT_PORTABLE_LOADING);
	}

	/**
	 * Copied from withPortableLoading and returned by DataFactory for every erroneous child, so
	 * portable-loading instances answer true and the others false.
	 */
	private final boolean ignoreErroneousData;

	private DTRepositorySnippet(final IRepositoryTypeManagerRO repositoryTypeManager, final boolean withPortableLoading) {
		super(DTRepositorySnippet.class, repositoryTypeManager);
		
		// Both object-sample child types get withPortableLoading, as does the file type below; the
		// two relation types get only the type manager and the category type takes no argument.
		final DTRepositoryObjectSampleWithParentObjectReference dtRepositoryObjectSampleWithParentObjectReference = DTRepositoryObjectSampleWithParentObjectReference.getInstance(repositoryTypeManager, withPortableLoading);
		// registerAtNeededResource is called on the listener managers of the two object and two
		// relation child types; the category and file types are added as children without it.
		registerAtNeededResource(dtRepositoryObjectSampleWithParentObjectReference.getListenerManager(), this);
		
		final DTRepositoryObjectSample dtRepositoryObjectSample = DTRepositoryObjectSample.getInstance(repositoryTypeManager, withPortableLoading);
		registerAtNeededResource(dtRepositoryObjectSample.getListenerManager(), this);
		
		final DTCrossLinkRepositoryRelationSample dtCrossLinkRepositoryRelationSample = DTCrossLinkRepositoryRelationSample.getInstance(repositoryTypeManager);
		registerAtNeededResource(dtCrossLinkRepositoryRelationSample.getListenerManager(), this);
		
		final DTOccurrenceRepositoryRelationSample dtOccurrenceRepositoryRelationSample = DTOccurrenceRepositoryRelationSample.getInstance(repositoryTypeManager);
		registerAtNeededResource(dtOccurrenceRepositoryRelationSample.getListenerManager(), this);

		final DTRepositoryObjectTypeCategorySample dtRepositoryObjectTypeCategorySample = DTRepositoryObjectTypeCategorySample.getInstance();

		final DTFileArchiveSnippetFile dtFileArchiveSnippetFile = DTFileArchiveSnippetFile.getInstance(repositoryTypeManager, withPortableLoading);
		
		// Explicit and implicit objects share one child type instance and differ only by role key;
		// all seven roles use OPTIONAL_NOT_NULL.
		addChildType(ROLE_REPOSITORY_EXPLICIT_OBJECT, dtRepositoryObjectSampleWithParentObjectReference, PropertyOrChildrenConstraint.OPTIONAL_NOT_NULL);
		addChildType(ROLE_REPOSITORY_IMPLICIT_OBJECT, dtRepositoryObjectSampleWithParentObjectReference, PropertyOrChildrenConstraint.OPTIONAL_NOT_NULL);
		addChildType(ROLE_REPOSITORY_CONTEXT_OBJECT, dtRepositoryObjectSample, PropertyOrChildrenConstraint.OPTIONAL_NOT_NULL);
		addChildType(ROLE_REPOSITORY_CROSSLINK_RELATION, dtCrossLinkRepositoryRelationSample, PropertyOrChildrenConstraint.OPTIONAL_NOT_NULL);
		addChildType(ROLE_REPOSITORY_OCCURRENCE_RELATION, dtOccurrenceRepositoryRelationSample, PropertyOrChildrenConstraint.OPTIONAL_NOT_NULL);
		addChildType(ROLE_REPOSITORY_OBJECT_TYPE_CATEGORY, dtRepositoryObjectTypeCategorySample, PropertyOrChildrenConstraint.OPTIONAL_NOT_NULL);
		addChildType(ROLE_REPOSITORY_FILE, dtFileArchiveSnippetFile, PropertyOrChildrenConstraint.OPTIONAL_NOT_NULL);
	
		this.ignoreErroneousData = withPortableLoading;
	}
	
	/**
	 * Compares roles with IS_EQUAL_IKEY_HASHER rather than by reference. Explicit and implicit
	 * objects already come back as IList_ and are returned as given; the other five getters return
	 * ICollection_, so each is copied into a new ArrayList_ to fit the IList_ return type. data
	 * that is not an IRepositorySnippetRO fails the cast with ClassCastException.
	 */
	public IList_<? extends Object> getChildren(final Object data, final IKey role) {
		final IRepositorySnippetRO repositorySnippet = (IRepositorySnippetRO) data;
		
		final IList_<? extends Object> children;
		if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_EXPLICIT_OBJECT)) {
			children = repositorySnippet.getExplicitObjects();
		} else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_IMPLICIT_OBJECT)) {
			children = repositorySnippet.getImplicitObjects();
		} else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_CONTEXT_OBJECT)) {
			children = new ArrayList_<IRepositoryObjectSample>(repositorySnippet.getContextObjects());
		} else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_CROSSLINK_RELATION)) {
			children = new ArrayList_<ICrossLinkRepositoryRelationSample>(repositorySnippet.getCrossLinkRelations());
		} else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_OCCURRENCE_RELATION)) {
			children = new ArrayList_<IOccurrenceRepositoryRelationSample>(repositorySnippet.getOccurrenceRelations());
		} else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_OBJECT_TYPE_CATEGORY)) {
			children = new ArrayList_<IRepositoryObjectTypeCategorySample>(repositorySnippet.getObjectTypeCategories());
		} else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_FILE)) {
			children = new ArrayList_<IFileArchiveSnippetFile>(repositorySnippet.getFiles());
		} else {
			// Reached by any role not declared in the constructor.
			throw new IllegalArgumentException();
		}
		return children;
	}

	/**
	 * The type declares children only, so no role names a property and every call throws; isSet
	 * follows the same rule.
	 */
	public Object getProperty(final Object data, final IKey role) {
		throw new IllegalArgumentException();
	}

	public boolean isSet(final Object data, final IKey role) {
		throw new IllegalArgumentException();
	}

	/**
	 * A new factory on each call, so each decoded snippet is built into its own
	 * RepositorySnippetForImport.
	 */
	public AbstractStructuredDataFactory createStructuredDataFactory() {
		return new DataFactory();
	}

	/**
	 * Inner class, so it reads ignoreErroneousData of the enclosing type instance. Expected order:
	 * addPropertyOrChild for each decoded child, then createDataElement.
	 */
	private class DataFactory extends AbstractStructuredDataFactory {

		private final RepositorySnippetForImport repositorySnippet = new RepositorySnippetForImport();
		
		/**
		 * Mirrors getChildren: the role picks both the add method and the cast, so a child whose
		 * class does not fit its role's cast throws ClassCastException.
		 */
		public void addPropertyOrChild(final IKey role, final Object propertyOrChild) {
			if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_EXPLICIT_OBJECT)) {
				repositorySnippet.addExplicitObject((RepositoryObjectSampleWithParentObjectReference) propertyOrChild);
			} else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_IMPLICIT_OBJECT)) {
				repositorySnippet.addImplicitObject((RepositoryObjectSampleWithParentObjectReference) propertyOrChild);
			} else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_CONTEXT_OBJECT)) {
				repositorySnippet.addContextObject((IRepositoryObjectSample) propertyOrChild);
			} else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_CROSSLINK_RELATION)) {
				repositorySnippet.addCrossLinkRelation((ICrossLinkRepositoryRelationSample) propertyOrChild);
			} else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_OCCURRENCE_RELATION)) {
				repositorySnippet.addOccurrenceRelation((IOccurrenceRepositoryRelationSample) propertyOrChild);
			} else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_OBJECT_TYPE_CATEGORY)) {
				repositorySnippet.addObjectTypeCategory((IRepositoryObjectTypeCategorySample) propertyOrChild);
			} else if(IKey.IS_EQUAL_IKEY_HASHER.isEqual(role, ROLE_REPOSITORY_FILE)) {
				repositorySnippet.addFile((IFileArchiveSnippetFile) propertyOrChild);
			} else {
				throw new IllegalArgumentException();
			}
		}
		
		/**
		 * No flags are declared for this type, so every role is rejected.
		 */
		public void setFlag(final IKey role) {
			throw new IllegalArgumentException();
		}
		
		/**
		 * terminate runs on the accumulated snippet before it is handed out; the same instance is
		 * returned, not a copy.
		 */
		public Object createDataElement() throws EXDataCreationFailed {
			repositorySnippet.terminate();
			return repositorySnippet;
		}

		/**
		 * Logs the role and answers with the portable-loading flag, whatever the role or
		 * exception.
		 */
		public boolean isErroneousFlagOrPropertyOrChildToIgnore(final IKey role, final EXDataLoadingException exception) {
			LOGGER.debug("Data decoding, erroneous child: " + role.toCanonicalString());
			return ignoreErroneousData;
		}
	}
}
