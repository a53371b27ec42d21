/*
 * Stands in for the maker's library com.velrevia.lib, which no registry serves: only the members
 * that the repository plug-ins use, written from their callers.
 */
package com.velrevia.lib.codec.data.lib.generic;

import java.util.LinkedHashMap;
import java.util.Map;

import com.velrevia.lib.codec.data.EXDataAssemblingFailed;
import com.velrevia.lib.codec.data.EXDataCreationFailed;
import com.velrevia.lib.codec.data.EXDataLoadingException;
import com.velrevia.lib.codec.data.IDataType;
import com.velrevia.lib.codec.data.IKey;
import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.IList_;

/**
 * A data type made of flags, properties and children, each under a role key. Subclasses declare
 * their roles in the constructor, read the parts of a data element through getProperty, isSet
 * and getChildren, and build elements through a fresh factory.
 * <p>
 * Deliberately declares no getInstance, getListenerManager, dispose, registerAtNeededResource or
 * typed conversion hooks: subclasses in the plug-ins define those names themselves.
 */
public abstract class AbstractStructuredDataType implements IDataType {

	public enum PropertyOrChildrenConstraint {
		MANDATORY_NOT_NULL, MANDATORY_NULLABLE, OPTIONAL_NOT_NULL, OPTIONAL_NULLABLE
	}

	/**
	 * Assembles one data element. An inner class, so that the default polymorph lookup can see the
	 * roles declared on the data type that created it.
	 */
	public abstract class AbstractStructuredDataFactory {

		protected AbstractStructuredDataFactory() {
		}

		public abstract void setFlag(IKey role);

		public abstract void addPropertyOrChild(IKey role, Object propertyOrChild) throws EXDataAssemblingFailed;

		public abstract Object createDataElement() throws EXDataCreationFailed;

		/**
		 * @return true if the element may be built without the part that failed to load
		 */
		public abstract boolean isErroneousFlagOrPropertyOrChildToIgnore(IKey role, EXDataLoadingException exception);

		/**
		 * The declared data type of the role, or null for a polymorph or undeclared role, whose
		 * type only the subclass can tell from the parts added so far.
		 */
		public IDataType getDataTypeOfPolymorphPropertyOrChildren(final IKey role) {
			return AbstractStructuredDataType.this.declaredDataTypeOf(role);
		}
	}

	/**
	 * One declared role. The data type is null for polymorph properties.
	 */
	private static final class DeclaredRole {

		private final boolean isChild;
		private final IDataType dataType;
		private final PropertyOrChildrenConstraint constraint;

		private DeclaredRole(final boolean isChild, final IDataType dataType, final PropertyOrChildrenConstraint constraint) {
			this.isChild = isChild;
			this.dataType = dataType;
			this.constraint = constraint;
		}
	}

	// Keyed by canonical string, as roles compare by IKey.IS_EQUAL_IKEY_HASHER; kept in declaration order.
	private final Map<String, DeclaredRole> declaredRoles = new LinkedHashMap<String, DeclaredRole>();

	protected AbstractStructuredDataType() {
	}

	protected void addPropertyType(final IKey role, final IDataType dataType, final PropertyOrChildrenConstraint constraint) {
		Assert.checkArgumentBeeingNotNull(dataType);
		declare(role, new DeclaredRole(false, dataType, constraint));
	}

	protected void addChildType(final IKey role, final IDataType dataType, final PropertyOrChildrenConstraint constraint) {
		Assert.checkArgumentBeeingNotNull(dataType);
		declare(role, new DeclaredRole(true, dataType, constraint));
	}

	/**
	 * Declares a property whose data type depends on the data; the subclass names it in
	 * getDataTypeOfPolymorphPropertyOrChildren.
	 */
	protected void addPolymorphPropertyType(final IKey role, final PropertyOrChildrenConstraint constraint) {
		declare(role, new DeclaredRole(false, null, constraint));
	}

	private void declare(final IKey role, final DeclaredRole declaredRole) {
		Assert.checkArgumentBeeingNotNull(role);
		Assert.checkArgumentBeeingNotNull(declaredRole.constraint);
		final String roleString = role.toCanonicalString();
		// A role declared twice would leave it open which declaration holds.
		if (this.declaredRoles.containsKey(roleString)) {
			throw new IllegalArgumentException("role declared twice: " + roleString);
		}
		this.declaredRoles.put(roleString, declaredRole);
	}

	private IDataType declaredDataTypeOf(final IKey role) {
		final DeclaredRole declaredRole = this.declaredRoles.get(role.toCanonicalString());
		return declaredRole == null ? null : declaredRole.dataType;
	}

	/**
	 * The data type of the role in this element. Subclasses resolve their polymorph roles and
	 * leave the others to this declared lookup, which gives null for polymorph roles.
	 */
	protected IDataType getDataTypeOfPolymorphPropertyOrChildren(final Object data, final IKey role) {
		return declaredDataTypeOf(role);
	}

	public abstract Object getProperty(Object data, IKey role);

	public abstract boolean isSet(Object data, IKey role);

	public abstract IList_<? extends Object> getChildren(Object data, IKey role);

	/**
	 * Called once per element to assemble, so each factory may collect state. Protected, because
	 * several subclasses override it as protected.
	 */
	protected abstract AbstractStructuredDataFactory createStructuredDataFactory();

	public boolean isNull(final Object data) {
		return data == null;
	}

	public Object createNullDataElement() throws EXDataCreationFailed {
		return null;
	}
}
