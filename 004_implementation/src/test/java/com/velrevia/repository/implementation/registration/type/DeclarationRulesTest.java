/*
 * Checks that building a type manager refuses each kind of broken declaration. Every test takes
 * the test declaration from TestTypes.declaration(), breaks one thing in it and hands it to
 * cause(). cause() asks the repository chassis for a type manager and expects the loading
 * exception that wraps the failure. It then walks down to the innermost cause and checks its exact
 * class, so each test can assert which ID the failure names. The folder, item and link helpers
 * reach into the declaration by list position, and derivedLink rebuilds its cross-link below an
 * abstract one.
 */
package com.velrevia.repository.implementation.registration.type;

import static com.velrevia.repository.implementation.testtypes.TestTypes.*;
import static com.velrevia.repository.interFace.declaration.type.object.IRepositoryNoneBaseObjectTypeDeclaration.EnumCategorySupportTypeDeclaration.*;
import static com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality.C0_1;
import static com.velrevia.repository.interFace.declaration.type.relationcontribution.RepositoryRelationContributionTypeCardinality.C0_n;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import com.velrevia.lib.extensioning.PluginHost;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.repository.implementation.registration.type.object.EXInconsistentCategorySupportTypeDeclarations;
import com.velrevia.repository.implementation.testtypes.ContributionDeclaration;
import com.velrevia.repository.implementation.testtypes.CrossLinkDeclaration;
import com.velrevia.repository.implementation.testtypes.ModuleDeclaration;
import com.velrevia.repository.implementation.testtypes.ObjectTypeDeclaration;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadAllDependentModuleTypes;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadRootModuleType;
import com.velrevia.repository.interFace.chassis.exceptions.EXIncompatibleTypeOfDataTypeParameters;
import com.velrevia.repository.interFace.chassis.exceptions.EXMultipleIDUsage;
import com.velrevia.repository.interFace.chassis.exceptions.EXOverwrittenConcreteRelationContributionType;
import com.velrevia.repository.interFace.chassis.exceptions.EXRelationContributionTypeIsAbstract;
import com.velrevia.repository.interFace.chassis.exceptions.EXRelationContributionTypeRestrictionsReduced;
import com.velrevia.repository.interFace.chassis.exceptions.EXTypeNotAbstract;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnexpectedObjectTypeID;
import com.velrevia.repository.interFace.chassis.exceptions.EXUnknownDeclarationItem;
import com.velrevia.repository.interFace.declaration.data.key.KeySegment;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.relationcontribution.IRepositoryRelationContributionRoleID;
import com.velrevia.repository.interFace.plugin.extensions.IRepositoryChassisClient;
import com.velrevia.repository.lib.high.declaration.type.module.RepositoryModuleTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositorySnapshotTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.BaseRepositoryWorkspaceTypeID;
import com.velrevia.repository.lib.high.declaration.type.object.RepositoryObjectTypeID;
import com.velrevia.repository.lib.high.declaration.type.property.RepositoryPropertyTypeID;
import com.velrevia.repository.lib.high.declaration.type.relation.BaseRepositoryRelationTypeID;
import com.velrevia.repository.lib.high.declaration.type.relation.RepositoryRelationTypeID;
import com.velrevia.repository.lib.high.declaration.type.relationcontribution.RepositoryRelationContributionRoleID;
import com.velrevia.repository.lib.high.registration.data.RepositoryDataTypeID;
import com.velrevia.repository.lib.high.registration.data.lib.RDTFreeString;
import com.velrevia.repository.lib.high.registration.data.lib.RDTInteger32Bit;
import com.velrevia.repository.lib.high.registration.data.lib.RepositoryInterfaceRepositoryDataTypeExtension;

/**
 * Faulty variants of the test declarations are rejected, each for its own cause.
 */
public class DeclarationRulesTest {

	/**
	 * Built below the base object type but added to no declaration, so every reference to it must
	 * be reported as unknown.
	 */
	private static final RepositoryObjectTypeID UNDECLARED = BaseRepositoryObjectTypeID.OBJECT_TYPE_ID.createSubTypeID(NAMESPACE, new KeySegment("undeclared"));
	/**
	 * Declared only by rejectsInconsistentCategorySupport, as an abstract type with category
	 * support NO.
	 */
	private static final RepositoryObjectTypeID THING = BaseRepositoryObjectTypeID.OBJECT_TYPE_ID.createSubTypeID(NAMESPACE, new KeySegment("thing"));
	/**
	 * A property ID under ITEM that the test declaration lacks; tests add it with a data type or
	 * parameters the check must refuse.
	 */
	private static final RepositoryPropertyTypeID WEIGHT = new RepositoryPropertyTypeID(ITEM, new KeySegment("weight"));
	/**
	 * An extra relation type, declared as abstract by derivedLink and
	 * rejectsAnAbstractRoleOverAConcreteOne, and below the concrete LINK by
	 * rejectsDerivingFromAConcreteType.
	 */
	private static final RepositoryRelationTypeID ANY_LINK = BaseRepositoryRelationTypeID.RELATION_TYPE_ID.createSubTypeID(NAMESPACE, new KeySegment("anylink"));
	/**
	 * The two roles of ANY_LINK; tests give them different object types and cardinalities to
	 * trigger the relation rules.
	 */
	private static final IRepositoryRelationContributionRoleID ANY_SOURCE = new RepositoryRelationContributionRoleID(ANY_LINK, new KeySegment("source"));
	private static final IRepositoryRelationContributionRoleID ANY_TARGET = new RepositoryRelationContributionRoleID(ANY_LINK, new KeySegment("target"));

	/**
	 * Runs once before any test, so the plug-in host is running before the tests ask the chassis
	 * for a type manager.
	 */
	@BeforeClass
	public static void startHost() {
		PluginHost.start();
	}


	@Test
	public void rejectsAnIDUsedTwice() {
		final ModuleDeclaration twoFolders = declaration();
		// folder() returns the entry at index 0, so the same declaration is added again and FOLDER
		// is declared twice.
		twoFolders.concreteChildTypes.add(folder(twoFolders));
		assertSame(FOLDER, cause(EXMultipleIDUsage.class, twoFolders).getItemUID());

		final ModuleDeclaration twoSources = declaration();
		// A third contribution reuses the LINK_SOURCE role already on the link, so one role ID is
		// used twice within one relation.
		link(twoSources).concreteContributions.add(new ContributionDeclaration(LINK_SOURCE, ITEM, ITEM_LINKS, C0_n));
		assertSame(LINK_SOURCE, cause(EXMultipleIDUsage.class, twoSources).getItemUID());

		// Passing the extra module twice gives cause() a non-empty dependent list, so it expects
		// EXCouldNotLoadAllDependentModuleTypes as the wrapper.
		assertSame(EXTRA_MODULE, cause(EXMultipleIDUsage.class, declaration(), extraModule(), extraModule()).getItemUID());
	}


	/**
	 * Undeclared super type, data type, parent attribute set and cross-linked object type.
	 */
	@Test
	public void rejectsAReferenceToSomethingUndeclared() {
		final ModuleDeclaration unknownSuper = declaration();
		folder(unknownSuper).superObjectTypeID = UNDECLARED;
		assertSame(UNDECLARED, cause(EXUnknownDeclarationItem.class, unknownSuper).getRepositoryDeclarationItemID());

		final ModuleDeclaration unknownDataType = declaration();
		// None of the registrations from RepositoryInterfaceRepositoryDataTypeExtension provides
		// this ID, which is what the assertion below relies on.
		final RepositoryDataTypeID undeclaredDataType = new RepositoryDataTypeID(NAMESPACE, new KeySegment("undeclared"));
		item(unknownDataType).property(WEIGHT, ITEM_DATA, undeclaredDataType,
				RDTInteger32Bit.Parameters.PARAMETERS__IS_SET_POTENTIALLY__FULL_RANGE, NOT_AN_ID, null);
		assertSame(undeclaredDataType, cause(EXUnknownDeclarationItem.class, unknownDataType).getRepositoryDeclarationItemID());

		// The item's first parent contribution is pointed at ROOT_CHILDREN, and the check reports
		// that attribute set as unknown there.
		final ModuleDeclaration unknownParentSet = declaration();
		((ContributionDeclaration) item(unknownParentSet).parents.get(0)).attributeSetTypeID = ROOT_CHILDREN;
		assertSame(ROOT_CHILDREN, cause(EXUnknownDeclarationItem.class, unknownParentSet).getRepositoryDeclarationItemID());

		// The link's second contribution now relates to UNDECLARED instead of a declared object
		// type.
		final ModuleDeclaration unknownLinked = declaration();
		((ContributionDeclaration) link(unknownLinked).concreteContributions.get(1)).objectTypeID = UNDECLARED;
		assertSame(UNDECLARED, cause(EXUnknownDeclarationItem.class, unknownLinked).getRepositoryDeclarationItemID());
	}


	@Test
	public void rejectsDerivingFromAConcreteType() {
		// FOLDER is concrete, so ITEM may not derive from it; the exception names the super type,
		// not the deriving one.
		final ModuleDeclaration fromFolder = declaration();
		item(fromFolder).superObjectTypeID = FOLDER;
		assertSame(FOLDER, cause(EXTypeNotAbstract.class, fromFolder).getWrongItemTypeID());

		final ModuleDeclaration fromLink = declaration();
		// A new cross-link ANY_LINK derived from the concrete LINK fails the same way for relation
		// types.
		fromLink.concreteCrossLinks.add(new CrossLinkDeclaration(ANY_LINK, LINK));
		assertSame(LINK, cause(EXTypeNotAbstract.class, fromLink).getWrongItemTypeID());
	}


	@Test
	public void rejectsSnapshotAndWorkspaceTypesNotDerivedFromTheirBaseTypes() {
		// The snapshot type must derive from the snapshot base; the plain object base is reported
		// as wrong, with the snapshot base as expected.
		final ModuleDeclaration snapshot = declaration();
		((ObjectTypeDeclaration) snapshot.snapshot).superObjectTypeID = BaseRepositoryObjectTypeID.OBJECT_TYPE_ID;
		final EXUnexpectedObjectTypeID e = cause(EXUnexpectedObjectTypeID.class, snapshot);
		assertSame(BaseRepositoryObjectTypeID.OBJECT_TYPE_ID, e.getWrongObjectTypeID());
		assertSame(BaseRepositorySnapshotTypeID.OBJECT_TYPE_ID, e.getExpectedObjectTypeID());

		// Deriving the workspace from the snapshot base is also refused; the expected super type
		// is the workspace base.
		final ModuleDeclaration workspace = declaration();
		((ObjectTypeDeclaration) workspace.workspace).superObjectTypeID = BaseRepositorySnapshotTypeID.OBJECT_TYPE_ID;
		assertSame(BaseRepositoryWorkspaceTypeID.OBJECT_TYPE_ID, cause(EXUnexpectedObjectTypeID.class, workspace).getExpectedObjectTypeID());
	}


	@Test
	public void rejectsDataTypeParametersOfTheWrongClass() {
		final ModuleDeclaration declaration = declaration();
		// The data type is RDTInteger32Bit but the parameters belong to RDTFreeString; the
		// exception names both, the data type by its instance.
		item(declaration).property(WEIGHT, ITEM_DATA, RDTInteger32Bit.DATA_TYPE_ID,
				RDTFreeString.Parameters.PARAMETERS__IS_SET_POTENTIALLY__POTENTIALLY_EMPTY, NOT_AN_ID, null);
		final EXIncompatibleTypeOfDataTypeParameters e = cause(EXIncompatibleTypeOfDataTypeParameters.class, declaration);
		assertSame(RDTInteger32Bit.getInstance(), e.getDataTypeID());
		assertSame(RDTFreeString.Parameters.PARAMETERS__IS_SET_POTENTIALLY__POTENTIALLY_EMPTY, e.getIncompatibleParameters());
	}


	/**
	 * Below a type without category support a type must say YES or NO (a concrete one must say
	 * something); below one that has decided, it can only say SUPERTYPE.
	 */
	@Test
	public void rejectsInconsistentCategorySupport() {
		// The folder's super type has no category support, so SUPERTYPE is refused there; the
		// message is matched only by its start.
		final ModuleDeclaration supertypeOfUndefined = declaration();
		folder(supertypeOfUndefined).categorySupport = SUPERTYPE;
		assertTrue(cause(EXInconsistentCategorySupportTypeDeclarations.class, supertypeOfUndefined).getMessage().startsWith("No super object type"));

		// A concrete type may not leave category support UNDEFINED.
		final ModuleDeclaration undefinedConcrete = declaration();
		folder(undefinedConcrete).categorySupport = UNDEFINED;
		assertTrue(cause(EXInconsistentCategorySupportTypeDeclarations.class, undefinedConcrete).getMessage().startsWith("Category support must be defined"));

		// THING, abstract with NO, becomes the item's super type; the item keeps its own
		// non-SUPERTYPE setting, which below a decided type is refused.
		final ModuleDeclaration yesBelowNo = declaration();
		yesBelowNo.abstractTypes.add(new ObjectTypeDeclaration(THING, BaseRepositoryObjectTypeID.OBJECT_TYPE_ID, NO));
		item(yesBelowNo).superObjectTypeID = THING;
		assertTrue(cause(EXInconsistentCategorySupportTypeDeclarations.class, yesBelowNo).getMessage().startsWith("Category support has already been defined"));
	}


	/**
	 * Under an abstract link whose source is at most one folder, a concrete link may neither allow
	 * more than one nor take items as its source.
	 */
	@Test
	public void rejectsARoleThatWidensItsInheritedRestrictions() {
		// Source FOLDER with C0_n allows more than the inherited C0_1; both cases name the widened
		// role ANY_SOURCE.
		assertSame(ANY_SOURCE, cause(EXRelationContributionTypeRestrictionsReduced.class, derivedLink(
				new ContributionDeclaration(ANY_SOURCE, FOLDER, FOLDER_LINKS, C0_n), new ContributionDeclaration(ANY_TARGET, ITEM, ITEM_LINKS, C0_n)))
				.getRelationContributionRoleID());
		// Source ITEM keeps C0_1 but swaps the inherited object type FOLDER for ITEM.
		assertSame(ANY_SOURCE, cause(EXRelationContributionTypeRestrictionsReduced.class, derivedLink(
				new ContributionDeclaration(ANY_SOURCE, ITEM, ITEM_LINKS, C0_1), new ContributionDeclaration(ANY_TARGET, ITEM, ITEM_LINKS, C0_n)))
				.getRelationContributionRoleID());
	}


	@Test
	public void rejectsAConcreteRelationWithAnAbstractContribution() {
		// Only the source is made concrete, so the target stays abstract as inherited from
		// ANY_LINK, and the concrete LINK is refused for it.
		assertSame(ANY_TARGET, cause(EXRelationContributionTypeIsAbstract.class, derivedLink(new ContributionDeclaration(ANY_SOURCE, FOLDER, FOLDER_LINKS, C0_1)))
				.getRelationContributionRoleID());
	}


	/**
	 * A sub link may not declare the concrete source of its super link again as abstract.
	 */
	@Test
	public void rejectsAnAbstractRoleOverAConcreteOne() {
		final ModuleDeclaration declaration = declaration();
		final RepositoryRelationTypeID subLink = ANY_LINK.createSubTypeID(NAMESPACE, new KeySegment("sublink"));
		final CrossLinkDeclaration sub = new CrossLinkDeclaration(subLink, ANY_LINK);
		// The sub link declares ANY_SOURCE abstract again, with no attribute set.
		sub.abstractContributions.add(new ContributionDeclaration(ANY_SOURCE, FOLDER, null, C0_1));
		// Here ANY_LINK is abstract itself but gives its source concretely, with FOLDER_LINKS, as
		// the trailing contribution argument, as in derivedLink.
		declaration.abstractCrossLinks.add(new CrossLinkDeclaration(ANY_LINK, BaseRepositoryRelationTypeID.RELATION_TYPE_ID,
				new ContributionDeclaration(ANY_SOURCE, FOLDER, FOLDER_LINKS, C0_1)));
		declaration.abstractCrossLinks.add(sub);
		assertSame(ANY_SOURCE, cause(EXOverwrittenConcreteRelationContributionType.class, declaration).getRelationContributionRoleID());
	}


	@Test
	public void rejectsADependentModuleThatNeedsAnUndeclaredModule() {
		final RepositoryModuleTypeID unknown = new RepositoryModuleTypeID(NAMESPACE, new KeySegment("unknown"));
		final ModuleDeclaration extra = extraModule();
		// Clearing first leaves the unknown module as the only needed one; since extra is passed
		// as a dependent, the failure comes wrapped as a dependent-module one.
		extra.neededModuleTypeIDs.clear();
		extra.neededModuleTypeIDs.add(unknown);
		assertSame(unknown, cause(EXUnknownDeclarationItem.class, declaration(), extra).getRepositoryDeclarationItemID());
	}


	/**
	 * Builds a type manager from the root declaration and the dependent ones, expects it to fail
	 * for the root (no dependent ones given) or a dependent module, and returns the innermost
	 * cause, which must be of the expected class.
	 */
	private static <T extends Throwable> T cause(final Class<T> expected, final ModuleDeclaration root, final ModuleDeclaration... dependents) {
		// With no dependents the failure is expected while loading the root module; any dependent
		// switches the expected wrapper.
		final Class<? extends Exception> wrapper = dependents.length == 0 ? EXCouldNotLoadRootModuleType.class : EXCouldNotLoadAllDependentModuleTypes.class;
		// The dependents go in as a list, empty when none are given; assertThrows fails the test
		// if nothing is thrown or the exception is not a wrapper instance.
		Throwable e = assertThrows(wrapper,
				() -> IRepositoryChassisClient.REPOSITORY_CHASSIS.createRepositoryTypeManager(NO_INTERFACE,
						new RepositoryInterfaceRepositoryDataTypeExtension().getRepositoryDataTypeRegistrations(), root,
						new ArrayList_<IRepositoryModuleTypeDeclaration>(Arrays.asList(dependents))));
		// Walks to the last exception in the cause chain, where the actual rule violation sits
		// below the wrapper.
		while (e.getCause() != null) {
			e = e.getCause();
		}
		// Compares exact classes, so a subclass of the expected exception would fail the test.
		assertEquals(expected, e.getClass());
		return expected.cast(e);
	}


	/**
	 * The test declaration whose link derives from an abstract link: at most one folder as source
	 * (abstract), any number of items as target (abstract).
	 */
	private static ModuleDeclaration derivedLink(final ContributionDeclaration... concreteContributions) {
		final ModuleDeclaration declaration = declaration();
		final CrossLinkDeclaration anyLink = new CrossLinkDeclaration(ANY_LINK, BaseRepositoryRelationTypeID.RELATION_TYPE_ID);
		// Abstract contributions name no attribute set (null); the concrete ones callers pass do.
		anyLink.abstractContributions.add(new ContributionDeclaration(ANY_SOURCE, FOLDER, null, C0_1));
		anyLink.abstractContributions.add(new ContributionDeclaration(ANY_TARGET, ITEM, null, C0_n));
		declaration.abstractCrossLinks.add(anyLink);
		// The declaration's own cross-links are removed, so LINK exists once, below ANY_LINK with
		// the given contributions; roles not passed stay abstract.
		declaration.concreteCrossLinks.clear();
		declaration.concreteCrossLinks.add(new CrossLinkDeclaration(LINK, ANY_LINK, concreteContributions));
		return declaration;
	}


	/**
	 * Relies on the folder being the first concrete child type of the test declaration; the cast
	 * fails if that entry is not an ObjectTypeDeclaration.
	 */
	private static ObjectTypeDeclaration folder(final ModuleDeclaration declaration) {
		return (ObjectTypeDeclaration) declaration.concreteChildTypes.get(0);
	}


	/**
	 * The item is the second concrete child type, at index 1.
	 */
	private static ObjectTypeDeclaration item(final ModuleDeclaration declaration) {
		return (ObjectTypeDeclaration) declaration.concreteChildTypes.get(1);
	}


	/**
	 * The link is the first concrete cross-link; after derivedLink it is the derived LINK.
	 */
	private static CrossLinkDeclaration link(final ModuleDeclaration declaration) {
		return (CrossLinkDeclaration) declaration.concreteCrossLinks.get(0);
	}
}
