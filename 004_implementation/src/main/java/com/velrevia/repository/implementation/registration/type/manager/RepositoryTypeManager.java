package com.velrevia.repository.implementation.registration.type.manager;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.HashSet_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.IListRW_;
import com.velrevia.lib.java.collections.IList_;
import com.velrevia.lib.java.collections.ISetRW_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.listener.ListenerManager;
import com.velrevia.lib.logging.ILogger;
import com.velrevia.lib.logging.Logger;
import com.velrevia.repository.implementation.implementation.RepositoryImplementationManager;
import com.velrevia.repository.implementation.implementation.globalrepository.RepositoryGlobalRepository;
import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.implementation.registration.type.EXCouldNotLoadAllDeclarations;
import com.velrevia.repository.implementation.registration.type.IterativeDeclarationLoader;
import com.velrevia.repository.implementation.registration.type.data.RepositoryObjectTypeCategoryDeclarationItem;
import com.velrevia.repository.implementation.registration.type.item.RepositoryItemType;
import com.velrevia.repository.implementation.registration.type.module.RepositoryModuleType;
import com.velrevia.repository.implementation.registration.type.object.RepositoryObjectType;
import com.velrevia.repository.implementation.registration.type.relation.CrossLinkRepositoryRelationType;
import com.velrevia.repository.implementation.registration.type.relation.OccurrenceRepositoryRelationType;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotCreateImplementation;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadAllDependentModuleTypes;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadModule;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadModuleManager;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadRootModuleType;
import com.velrevia.repository.interFace.chassis.exceptions.EXMultipleIDUsage;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownDeclarationItem;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownImplementationType;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownModuleTypes;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownRepositoryObjectType;
import com.velrevia.repository.interFace.dataaccess.IRepositoryInterfaceRO;
import com.velrevia.repository.interFace.declaration.data.item.IItemTypeID;
import com.velrevia.repository.interFace.declaration.type.IRepositoryDeclarationItemID;
import com.velrevia.repository.interFace.declaration.type.data.IRepositoryDataTypeID;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.implementation.AbstractRepositoryImplementationDescription;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationManager;
import com.velrevia.repository.interFace.implementation.datalayer.RepositoryDataLayerRODescription;
import com.velrevia.repository.interFace.implementation.globalrepository.IRepositoryGlobalRepositoryRO;
import com.velrevia.repository.interFace.plugin.extensions.IRepositoryDeclarationReader;
import com.velrevia.repository.interFace.registration.type.IRepositoryDeclarationItem;
import com.velrevia.repository.interFace.registration.type.IRepositoryRegistrationItem;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerListener;
import com.velrevia.repository.interFace.registration.type.IRepositoryTypeManagerRW;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataType;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryDataTypeRegistration;
import com.velrevia.repository.interFace.registration.type.data.IRepositoryObjectTypeCategoryMetaType;
import com.velrevia.repository.interFace.registration.type.item.IRepositoryItemType;
import com.velrevia.repository.interFace.registration.type.module.IRepositoryModuleType;
import com.velrevia.repository.lib.high.declaration.type.relation.BaseRepositoryRelationTypeID;

/**
 * Serves both as the declaration reader and as the read-write type manager, so the same instance
 * that loads declarations also answers type lookups.
 */
public class RepositoryTypeManager
implements
IRepositoryDeclarationReader,
IRepositoryTypeManagerRW {
	private static final ILogger logger = Logger.getLogger(RepositoryTypeManager.class);

	/**
	 * Kept only so getRepositoryInterface can hand it out; all three constructors require it to be
	 * non-null.
	 */
	private final IRepositoryInterfaceRO repositoryInterface;

	// data types:
	IMapRW_<IRepositoryDataTypeID,IRepositoryDataType> dataTypes = new HashMap_<IRepositoryDataTypeID,IRepositoryDataType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
	
	// module types:
	RepositoryModuleType rootModuleType;
	/**
	 * Module types are stored twice: ID lookups read this map, while getAllModuleTypes and the
	 * unknown-module check in init read the list below. A type present in only one of them would
	 * be found by ID but not counted as loaded, or the other way round.
	 */
	IMapRW_<IRepositoryModuleTypeID,RepositoryModuleType> allModuleTypes = new HashMap_<IRepositoryModuleTypeID,RepositoryModuleType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
	IListRW_<RepositoryModuleType> listOfAllModuleTypes = new ArrayList_<RepositoryModuleType>();

	// object types:
	IRepositoryObjectTypeCategoryMetaType objectTypeCategoryMetaType;
	/**
	 * Keyed with IS_EQUAL_ITEM_TYPE_ID_HASHER, so two distinct ID objects that the hasher treats
	 * as equal address the same object type.
	 */
	IMapRW_<IRepositoryObjectTypeID,RepositoryObjectType> allObjectTypes = new HashMap_<IRepositoryObjectTypeID,RepositoryObjectType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);

	// relation types:
	IMapRW_<IRepositoryRelationTypeID,CrossLinkRepositoryRelationType> allCrossLinkRelationTypes = new HashMap_<IRepositoryRelationTypeID,CrossLinkRepositoryRelationType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);
	/**
	 * Occurrence relation types are kept apart from cross-link types, so the same relation type ID
	 * can be looked up in each map independently.
	 */
	IMapRW_<IRepositoryRelationTypeID,OccurrenceRepositoryRelationType> allOccurenceRelationTypes = new HashMap_<IRepositoryRelationTypeID,OccurrenceRepositoryRelationType>(IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER);

	// item types:
	IListRW_<RepositoryItemType> listOfAllItemTypes = new ArrayList_<RepositoryItemType>();



	/**
	 * Released by shutdown; callers register listeners through getListenerManager.
	 */
	private final ListenerManager<IRepositoryTypeManagerListener> listenerManager = new ListenerManager<IRepositoryTypeManagerListener>();


	/**
	 * Used when resolving a reference: a null lookup result means the ID names no loaded
	 * declaration item. The resulting exception carries the transaction's module type ID, so the
	 * error points at the module being registered.
	 */
	public static void assertDeclarationItemIsFound(final RegistrationTransaction registrationTransaction, final IRepositoryDeclarationItemID id,
			final IRepositoryDeclarationItem declarationItem) throws EXRepositoryDeclarationInvalid {
		if (declarationItem == null) {
			throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), new EXUnknownDeclarationItem(id));
		}
	}

	/**
	 * Used before registering a new item: a non-null lookup result means the ID is already taken,
	 * which is reported as EXMultipleIDUsage.
	 */
	public static void assertDeclarationItemIsNotFound(final RegistrationTransaction registrationTransaction, final IRepositoryDeclarationItemID id,
			final IRepositoryDeclarationItem declarationItem) throws EXRepositoryDeclarationInvalid {
		if (declarationItem != null) {
			throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), new EXMultipleIDUsage(id));
		}
	}

	/**
	 * Same check as assertDeclarationItemIsFound but for registration items; data type lookups go
	 * through this pair.
	 */
	public static void assertRegistrationItemIsFound(final RegistrationTransaction registrationTransaction, final IRepositoryDeclarationItemID id,
			final IRepositoryRegistrationItem registrationItem) throws EXRepositoryDeclarationInvalid {
		if (registrationItem == null) {
			throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), new EXUnknownDeclarationItem(id));
		}
	}

	/**
	 * Registration-item counterpart of assertDeclarationItemIsNotFound; loadDataType relies on it
	 * to reject a duplicate data type ID.
	 */
	public static void assertRegistrationItemIsNotFound(final RegistrationTransaction registrationTransaction, final IRepositoryDeclarationItemID id,
			final IRepositoryRegistrationItem registrationItem) throws EXRepositoryDeclarationInvalid {
		if (registrationItem != null) {
			throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), new EXMultipleIDUsage(id));
		}
	}

	/**
	 * The parameter name becomes the message of the wrapped NullPointerException, for example
	 * "data type" from loadDataType.
	 */
	public static void assertParameterIsNotNull(final RegistrationTransaction registrationTransaction, final String parameterName, final Object parameter)
			throws EXRepositoryDeclarationInvalid {
		if(parameter == null){
			throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), new NullPointerException(parameterName));
		}
	}

	/**
	 * Only checks emptiness; a null collection is not handled here and fails on the isEmpty call
	 * itself.
	 */
	public static void assertCollectionIsNotEmpty(final RegistrationTransaction registrationTransaction, final String parameterName, final ICollection_<?> parameter)
			throws EXRepositoryDeclarationInvalid {
		if(parameter.isEmpty()){
			throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(),  new IllegalArgumentException(parameterName));
		}
	}

	/**
	 * A null collection and a null element are both reported with the class name of idType.
	 * Iteration stops at the first null element, so at most one error is raised.
	 */
	public static void assertIdsAreNotNull(final RegistrationTransaction registrationTransaction, final Class<? extends IRepositoryDeclarationItemID> idType, final ICollection_<? extends IRepositoryDeclarationItemID> ids)
			throws EXRepositoryDeclarationInvalid {
		if(ids == null){
			throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), new NullPointerException(idType.getName()));
		}else{
			IIterator_<?extends IRepositoryDeclarationItemID> i = ids.iterator();

			while(i.hasNext()){
				IRepositoryDeclarationItemID id = i.next();
				assertIdIsNotNull(registrationTransaction, idType, id);
			}
		}
	}

	/**
	 * Reports a null ID with the class name of idType as the message, so the error says which kind
	 * of ID was missing.
	 */
	public static void assertIdIsNotNull(final RegistrationTransaction registrationTransaction, final Class<? extends IRepositoryDeclarationItemID> idType, IRepositoryDeclarationItemID id)
			throws EXRepositoryDeclarationInvalid {
		if(id == null){
			throw new EXRepositoryDeclarationInvalid(registrationTransaction.getModuleTypeID(), new NullPointerException(idType.getName()));
		}
	}

	
	/**
	 * Passes null as the module type filter, which means the first type declaration whose root
	 * object type matches is used and every dependent module type declaration is loaded.
	 */
	public RepositoryTypeManager(
			final IRepositoryInterfaceRO repositoryInterface,
			final IRepositoryObjectTypeID rootObjectTypeID)
			throws EXUnknownRepositoryObjectType, EXCouldNotLoadRootModuleType, EXCouldNotLoadAllDependentModuleTypes{
		Assert.checkArgumentBeeingNotNull(repositoryInterface);
		Assert.checkArgumentBeeingNotNull(rootObjectTypeID);

		this.repositoryInterface = repositoryInterface;

		try {
			init(rootObjectTypeID, null);
		} catch (EXUnknownModuleTypes e) {
			// this will never happen as moduleTypeIDs was passed as null.
			logger.error("This exception will never be thrown as moduleTypeIDs was passed as null.", e);
		}
	}

	
	/**
	 * The filter limits both steps: only root declarations whose module type ID is in
	 * moduleTypeIDs can match, and only dependent declarations in the set are loaded. Any ID in
	 * the set that ends up not loaded raises EXUnknownModuleTypes.
	 */
	public RepositoryTypeManager(
			final IRepositoryInterfaceRO repositoryInterface,
			final IRepositoryObjectTypeID rootObjectTypeID,
			final ISet_<IRepositoryModuleTypeID> moduleTypeIDs)
			throws EXUnknownRepositoryObjectType, EXUnknownModuleTypes, EXCouldNotLoadRootModuleType, EXCouldNotLoadAllDependentModuleTypes{
		Assert.checkArgumentBeeingNotNull(repositoryInterface);
		Assert.checkArgumentBeeingNotNull(rootObjectTypeID);
		Assert.checkArgumentBeeingNotNull(moduleTypeIDs);

		this.repositoryInterface = repositoryInterface;

		init(rootObjectTypeID, moduleTypeIDs);
	}

	/**
	 * Loads from the given declarations instead of the REPOSITORY_* collections. The filter is
	 * built from exactly those declarations, so every one of them is eligible to load.
	 */
	public RepositoryTypeManager(
			final IRepositoryInterfaceRO repositoryInterface,
			final ICollection_<IRepositoryDataTypeRegistration> dataTypeRegistrations,
			final IRepositoryTypeDeclaration repositoryTypeDeclaration,
			final ICollection_<IRepositoryModuleTypeDeclaration> repositoryModuleTypeDeclarations)
		throws EXCouldNotLoadRootModuleType, EXCouldNotLoadAllDependentModuleTypes {

		Assert.checkArgumentBeeingNotNull(repositoryInterface);
		Assert.checkArgumentBeeingNotNull(repositoryTypeDeclaration);
		Assert.checkArgumentBeeingNotNull(repositoryModuleTypeDeclarations);

		this.repositoryInterface = repositoryInterface;
		
		// The capacity covers the root ID plus one per module declaration; with three module
		// declarations it is 4. Duplicate IDs collapse into one entry.
		ISetRW_<IRepositoryModuleTypeID> moduleTypeIDs = new HashSet_<IRepositoryModuleTypeID>(repositoryModuleTypeDeclarations.size() + 1,IRepositoryModuleTypeID.IS_EQUAL_MODULE_TYPE_ID_HASHER);
		moduleTypeIDs.add(repositoryTypeDeclaration.getModuleTypeID());
		
		final IIterator_<? extends IRepositoryModuleTypeDeclaration> i = repositoryModuleTypeDeclarations.iterator();
		while (i.hasNext()) {
			IRepositoryModuleTypeDeclaration moduleTypeDeclaration = i.next();
			moduleTypeIDs.add(moduleTypeDeclaration.getModuleTypeID());
		}

		
		try {
			init(dataTypeRegistrations, repositoryTypeDeclaration, repositoryModuleTypeDeclarations, moduleTypeIDs);
		} catch (EXUnknownModuleTypes e) {
			// this is not possible, as we have generated the moduleTypeIDs list.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Scans REPOSITORY_TYPE_DECLARATIONS in iteration order and stops at the first match. For
	 * example, with moduleTypeIDs {M1}, a declaration for module M2 is skipped even if its root
	 * object type matches, and the scan moves on.
	 */
	private void init(IRepositoryObjectTypeID rootObjectTypeID, ISet_<IRepositoryModuleTypeID> moduleTypeIDs) throws EXUnknownRepositoryObjectType, EXUnknownModuleTypes, EXCouldNotLoadRootModuleType, EXCouldNotLoadAllDependentModuleTypes {
		Assert.checkArgumentBeeingNotNull(rootObjectTypeID);

		IRepositoryTypeDeclaration repositoryTypeDeclaration = null;
		
		final IIterator_<IRepositoryTypeDeclaration> i = REPOSITORY_TYPE_DECLARATIONS.iterator();
		while (repositoryTypeDeclaration == null && i.hasNext()) {
			IRepositoryTypeDeclaration rootModuleTypeDeclaration = i.next();
			if (
				(moduleTypeIDs == null || moduleTypeIDs.contains(rootModuleTypeDeclaration.getModuleTypeID())) &&
				IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(
						rootObjectTypeID, 
						rootModuleTypeDeclaration.getRootObjectTypeDeclaration().getObjectTypeID())
			) {
				repositoryTypeDeclaration = rootModuleTypeDeclaration;
			}
		}

		// No declaration matched the root object type, or none within the allowed module types.
		if (repositoryTypeDeclaration == null) {
			throw new EXUnknownRepositoryObjectType(rootObjectTypeID);
		}
		// Delegates with the REPOSITORY_DATA_TYPE_REGISTRATIONS and
		// REPOSITORY_MODULE_TYPE_DECLARATIONS collections, keeping the same filter.
		init(REPOSITORY_DATA_TYPE_REGISTRATIONS, repositoryTypeDeclaration, REPOSITORY_MODULE_TYPE_DECLARATIONS, moduleTypeIDs);
	}

	/**
	 * The order matters: data types are loaded before any module type, and the root module type
	 * before the dependent ones. A failing root aborts before any dependent module is loaded.
	 */
	private void init(final ICollection_<IRepositoryDataTypeRegistration> dataTypeRegistrations, final IRepositoryTypeDeclaration rootModuleTypeDeclaration, final ICollection_<IRepositoryModuleTypeDeclaration> repositoryModuleTypeDeclarations, final ISet_<IRepositoryModuleTypeID> moduleTypeIDs) throws EXUnknownModuleTypes, EXCouldNotLoadRootModuleType, EXCouldNotLoadAllDependentModuleTypes {
		Assert.checkArgumentBeeingNotNull(rootModuleTypeDeclaration);

		// Set before any declaration is loaded, because every loader below receives this manager.
		this.objectTypeCategoryMetaType = new RepositoryObjectTypeCategoryDeclarationItem(this);
		
		// Data types belong to no module, so their declaration errors carry
		// UNNKOWN_MODULE_TYPE_ID.
		final RegistrationTransaction registrationTransaction = new RegistrationTransaction(IRepositoryModuleTypeID.UNNKOWN_MODULE_TYPE_ID);
		
		// A partial failure among data types is only logged as a warning; loading continues with
		// the data types that did load.
		try{
			loadDataTypes(registrationTransaction, dataTypeRegistrations);
		}catch(EXCouldNotLoadAllDeclarations e){
			logger.warn("Some data types could not have been loaded.", e);
		}
		
		// Any declaration error in the root is rethrown as EXCouldNotLoadRootModuleType. A null
		// root module type ID is replaced by UNNKOWN_MODULE_TYPE_ID so the exception always has an
		// ID.
		try {
			loadRootModuleType(rootModuleTypeDeclaration);
		} catch (final EXRepositoryDeclarationInvalid e) {
			IRepositoryModuleTypeID rootModuleTypeID = rootModuleTypeDeclaration.getModuleTypeID();
			if(rootModuleTypeID == null){
				rootModuleTypeID = IRepositoryModuleTypeID.UNNKOWN_MODULE_TYPE_ID;
			}
			throw new EXCouldNotLoadRootModuleType(rootModuleTypeID, e);
		}
		
		// With a filter, each requested ID must correspond to a loaded module type. For example,
		// requested {A, B, C} with loaded A and B leaves {C}, which is thrown as
		// EXUnknownModuleTypes.
		if (moduleTypeIDs != null){
			
			loadDependentModuleTypes(repositoryModuleTypeDeclarations, moduleTypeIDs);
			
			// Works on a copy, so the caller's set is not changed by the removals below.
			final ISetRW_<IRepositoryModuleTypeID> remainingModuleTypeIDs = new HashSet_<IRepositoryModuleTypeID>(moduleTypeIDs,IRepositoryModuleTypeID.IS_EQUAL_MODULE_TYPE_ID_HASHER);
			final IIterator_<? extends RepositoryModuleType> i = getAllModuleTypes().iterator();

			while(i.hasNext()){
				RepositoryModuleType currentModuleType = i.next();
				remainingModuleTypeIDs.remove(currentModuleType.getRepositoryModuleTypeID());
			}
			
			if (!remainingModuleTypeIDs.isEmpty()) {
				throw new EXUnknownModuleTypes(remainingModuleTypeIDs);
			}		
		}else{
			// moduleTypeIDs is null here, so the loader callback accepts every declaration and no
			// leftover check is needed.
			loadDependentModuleTypes(repositoryModuleTypeDeclarations, moduleTypeIDs);
		}
	}

	public IRepositoryInterfaceRO getRepositoryInterface() {
		return this.repositoryInterface;
	}

	/**
	 * Each root load gets its own transaction, named after the declaration's module type ID. On a
	 * declaration error or an unchecked exception, the transaction is discarded before the
	 * exception is rethrown.
	 */
	public void loadRootModuleType(IRepositoryTypeDeclaration moduleTypeDeclaration) throws EXRepositoryDeclarationInvalid{
		final IRepositoryModuleTypeID moduleTypeID = moduleTypeDeclaration.getModuleTypeID();
		final RegistrationTransaction registrationTransaction = new RegistrationTransaction(moduleTypeID);

		try{
			RepositoryModuleType.loadRootModuleType(this, registrationTransaction, moduleTypeDeclaration);
		}catch(EXRepositoryDeclarationInvalid e){
			registrationTransaction.discard();
			throw e;
		}catch(RuntimeException e){
			registrationTransaction.discard();
			throw e;
		}
	}
	
	/**
	 * IterativeDeclarationLoader drives the iteration and supplies a transaction per declaration.
	 * This callback only filters: declarations outside moduleTypeIDs are skipped silently, and a
	 * null set accepts all of them.
	 */
	public void loadDependentModuleTypes(final ICollection_<IRepositoryModuleTypeDeclaration> declarations, final ISet_<IRepositoryModuleTypeID> moduleTypeIDs) throws EXCouldNotLoadAllDependentModuleTypes {
		IterativeDeclarationLoader.loadModuleTypeDeclarations(declarations, new IterativeDeclarationLoader.ILoader(){
			@Override
			public void loadDeclaration(final RegistrationTransaction innerRegistrationTransaction, final Object declarationToLoad) throws EXRepositoryDeclarationInvalid {
				// ILoader passes declarations as Object, so the cast relies on the collection
				// holding only module type declarations.
				final IRepositoryModuleTypeDeclaration castedDeclaration = (IRepositoryModuleTypeDeclaration)declarationToLoad;
				
				if(moduleTypeIDs == null || moduleTypeIDs.contains(castedDeclaration.getModuleTypeID())){
					loadDependentModuleType(innerRegistrationTransaction, castedDeclaration);
				}
			}
		});
	}
	
	/**
	 * Thin delegate to RepositoryModuleType, which receives this manager for its lookups.
	 */
	public void loadDependentModuleType(final RegistrationTransaction registrationTransaction, final IRepositoryModuleTypeDeclaration moduleTypeDeclaration) throws EXRepositoryDeclarationInvalid{
		RepositoryModuleType.loadDependentModuleType(this, registrationTransaction, moduleTypeDeclaration);
	}
	
	/**
	 * Unlike loadDependentModuleTypes, the caller supplies the transaction. Each registration is
	 * cast and handed to loadDataType.
	 */
	public void loadDataTypes(final RegistrationTransaction registrationTransaction, final ICollection_<IRepositoryDataTypeRegistration> registrations) throws EXCouldNotLoadAllDeclarations{
		IterativeDeclarationLoader.loadDeclarations(registrationTransaction, registrations, new IterativeDeclarationLoader.ILoader(){
			@Override
			public void loadDeclaration(final RegistrationTransaction innerRegistrationTransaction, final Object declarationToLoad) throws EXRepositoryDeclarationInvalid {
				final IRepositoryDataTypeRegistration castedRegistration = (IRepositoryDataTypeRegistration)declarationToLoad;
				loadDataType(innerRegistrationTransaction, castedRegistration);
			}
		});
	}
	
	/**
	 * Both checks run before the transaction executes, so a null data type or a reused ID never
	 * reaches RTAHookDataType. For example, a second registration with an already loaded data type
	 * ID fails with EXMultipleIDUsage.
	 */
	public void loadDataType(final RegistrationTransaction registrationTransaction, final IRepositoryDataTypeRegistration registration)	throws EXRepositoryDeclarationInvalid {
		final IRepositoryDataType dataType = registration.getRepositoryDataType();
		assertParameterIsNotNull(registrationTransaction, "data type", dataType);
		
		checkDataTypeIDIsUnused(registrationTransaction, dataType.getRepositoryDataTypeID());
		
		registrationTransaction.execute(new RTAHookDataType(this, dataType));
	}
	
	/**
	 * Uses the registration-item assert because data types are registration items, not declaration
	 * items.
	 */
	public void checkDataTypeIDIsUnused(final RegistrationTransaction registrationTransaction, final IRepositoryDataTypeID id) throws EXRepositoryDeclarationInvalid {
		assertRegistrationItemIsNotFound(registrationTransaction, id, findDataType(id));
	}
	
	/**
	 * Reference resolution during registration: an unknown data type ID becomes a declaration
	 * error instead of a null.
	 */
	public IRepositoryDataType getReferencedDataType(final RegistrationTransaction registrationTransaction, final IRepositoryDataTypeID id) throws EXRepositoryDeclarationInvalid {
		final IRepositoryDataType type = findDataType(id);		
		assertRegistrationItemIsFound(registrationTransaction, id, type);
		return type;
	}
	private IRepositoryDataType findDataType(final IRepositoryDataTypeID dataTypeID) {
		return this.dataTypes.getByKey(dataTypeID);
	}
	
	/**
	 * Module, object and relation type checks use the declaration-item asserts.
	 */
	public void checkModuleTypeIDIsUnused(final RegistrationTransaction registrationTransaction, final IRepositoryModuleTypeID id) throws EXRepositoryDeclarationInvalid {
		assertDeclarationItemIsNotFound(registrationTransaction, id, findModuleType(id));
	}
	
	/**
	 * Returns the loaded module type or raises EXUnknownDeclarationItem wrapped in a declaration
	 * error; never returns null.
	 */
	public RepositoryModuleType getReferencedModuleType(final RegistrationTransaction registrationTransaction, final IRepositoryModuleTypeID id) throws EXRepositoryDeclarationInvalid {
		final RepositoryModuleType type = findModuleType(id);
		assertDeclarationItemIsFound(registrationTransaction, id, type);
		return type;
	}
	private RepositoryModuleType findModuleType(final IRepositoryModuleTypeID moduleTypeID) {
		return this.allModuleTypes.getByKey(moduleTypeID);
	}
	
	public void checkObjectTypeIDIsUnused(final RegistrationTransaction registrationTransaction, final IRepositoryObjectTypeID id) throws EXRepositoryDeclarationInvalid {
		assertDeclarationItemIsNotFound(registrationTransaction, id, findObjectType(id));
	}
	
	public RepositoryObjectType getReferencedObjectType(final RegistrationTransaction registrationTransaction, final IRepositoryObjectTypeID id) throws EXRepositoryDeclarationInvalid {
		final RepositoryObjectType type = findObjectType(id);
		assertDeclarationItemIsFound(registrationTransaction, id, type);
		return type;
	}
	/**
	 * Returns null for an unknown ID; getObjectType and getReferencedObjectType build on it with
	 * their own failure modes.
	 */
	@Override
	public RepositoryObjectType findObjectType(final IRepositoryObjectTypeID objectTypeID) {
		return this.allObjectTypes.getByKey(objectTypeID);
	}

	public void checkCrossLinkRelationTypeIDIsUnused(final RegistrationTransaction registrationTransaction, final IRepositoryRelationTypeID id) throws EXRepositoryDeclarationInvalid {
		assertDeclarationItemIsNotFound(registrationTransaction, id, findCrossLinkRelationType(id));
	}
	
	public CrossLinkRepositoryRelationType getReferencedCrossLinkRelationType(final RegistrationTransaction registrationTransaction, final IRepositoryRelationTypeID id) throws EXRepositoryDeclarationInvalid {
		final CrossLinkRepositoryRelationType type = findCrossLinkRelationType(id);
		assertDeclarationItemIsFound(registrationTransaction, id, type);
		return type;
	}
	/**
	 * The base relation type ID is rejected by an argument assert before the map lookup. Because
	 * of this, the check, getReferenced and get methods for cross-link types all fail the same way
	 * on that ID.
	 */
	@Override
	public CrossLinkRepositoryRelationType findCrossLinkRelationType(final IRepositoryRelationTypeID relationTypeID) {
		Assert.checkArgument(!IItemTypeID.IS_EQUAL_ITEM_TYPE_ID_HASHER.isEqual(relationTypeID, BaseRepositoryRelationTypeID.RELATION_TYPE_ID));
		return this.allCrossLinkRelationTypes.getByKey(relationTypeID);
	}
	


	/**
	 * Nothing in this class assigns rootModuleType, so it stays null unless code with package
	 * access sets it.
	 */
	@Override
	public RepositoryModuleType getRootModuleType() {
		return this.rootModuleType;
	}

	/**
	 * Returns the field itself, so callers see module types added later.
	 */
	@Override
	public IList_<? extends RepositoryModuleType> getAllModuleTypes() {
		return this.listOfAllModuleTypes;
	}
	
	public ICollection_<? extends RepositoryObjectType> getAllObjectTypes() {
		return this.allObjectTypes.values();
	}

	/**
	 * Unlike getReferencedObjectType, this throws an unchecked RuntimeException wrapping
	 * EXUnknownDeclarationItem, since no registration transaction is involved.
	 */
	@Override
	public RepositoryObjectType getObjectType(final IRepositoryObjectTypeID objectTypeID) {
		final RepositoryObjectType type = findObjectType(objectTypeID);
		if (type == null) {
			throw new RuntimeException(new EXUnknownDeclarationItem(objectTypeID));
		}
		return type;
	}
	
	public IRepositoryObjectTypeCategoryMetaType getObjectTypeCategoryMetaType() {
		return this.objectTypeCategoryMetaType;
	}

	/**
	 * Goes through findCrossLinkRelationType, so the base relation type ID fails the argument
	 * assert before the unknown-ID check.
	 */
	@Override
	public CrossLinkRepositoryRelationType getCrossLinkRelationType(final IRepositoryRelationTypeID relationTypeID) {
		final CrossLinkRepositoryRelationType type = findCrossLinkRelationType(relationTypeID);
		if (type == null) {
			throw new RuntimeException(new EXUnknownDeclarationItem(relationTypeID));
		}
		return type;
	}

	public ICollection_<? extends CrossLinkRepositoryRelationType> getAllCrossLinkRelationTypes() {
		return this.allCrossLinkRelationTypes.values();
	}

	/**
	 * Returns the list field itself; this class never adds to it.
	 */
	public IList_<? extends IRepositoryItemType> getAllItemTypes() {
		return this.listOfAllItemTypes;
	}
	
	public ICollection_<IRepositoryDataType> getAllDataTypes() {
		return this.dataTypes.values();
	}

	/**
	 * An unknown ID is wrapped in a RuntimeException rather than returned as null.
	 */
	public IRepositoryDataType getDataType(final IRepositoryDataTypeID dataTypeID) {
		final IRepositoryDataType type = findDataType(dataTypeID);
		if (type == null) {
			throw new RuntimeException(new EXUnknownDeclarationItem(dataTypeID));
		}
		return type;
	}
	

	/**
	 * The new global repository is bound to this manager and gets the global data layer
	 * description.
	 */
	public IRepositoryGlobalRepositoryRO createRepositoryGlobalRepositoryRO(
			final RepositoryDataLayerRODescription globalDataLayerDescription)
			throws EXCouldNotCreateImplementation {
		
		final RepositoryGlobalRepository newGlobalRepository = new RepositoryGlobalRepository(this, globalDataLayerDescription);
		return newGlobalRepository;
	}
	
	
	/**
	 * Only disposes the listener manager; the loaded types stay in their maps.
	 */
	public void shutdown(){
		this.listenerManager.dispose();
	}
	
	/**
	 * Each call builds a new RepositoryImplementationManager bound to this type manager.
	 */
	public IRepositoryImplementationManager createRepositoryImplementation(
			final AbstractRepositoryImplementationDescription implementationDescription)
			throws EXCouldNotLoadModuleManager, EXCouldNotLoadModule,
			EXUnknownImplementationType {

		final RepositoryImplementationManager implementationManager = new RepositoryImplementationManager(this, implementationDescription);
		return implementationManager;
	}
	
	public ListenerManager<IRepositoryTypeManagerListener> getListenerManager() {
		return this.listenerManager;
	}
	/**
	 * Unlike getObjectType or getDataType, an unknown module type ID yields null here instead of
	 * an exception.
	 */
	public IRepositoryModuleType getModuleType(final IRepositoryModuleTypeID moduleTypeID) {
		return this.allModuleTypes.getByKey(moduleTypeID);
	}
	
	/**
	 * Throws an unchecked exception for an unknown ID; there is no base-ID assert on the
	 * occurrence side.
	 */
	@Override
	public OccurrenceRepositoryRelationType getOccurrenceRelationType(final IRepositoryRelationTypeID relationTypeID) {
		final OccurrenceRepositoryRelationType type = findOccurrenceRelationType(relationTypeID);
		if (type == null) {
			throw new RuntimeException(new EXUnknownDeclarationItem(relationTypeID));
		}
		return type;
	}
	
	/**
	 * A plain map lookup that returns null when the ID is not loaded.
	 */
	@Override
	public OccurrenceRepositoryRelationType findOccurrenceRelationType(final IRepositoryRelationTypeID relationTypeID) {
		return this.allOccurenceRelationTypes.getByKey(relationTypeID);
	}
	
	public ICollection_<? extends OccurrenceRepositoryRelationType> getAllOccurrenceRelationTypes() {
		return this.allOccurenceRelationTypes.values();
	}
}
