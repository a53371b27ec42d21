/*
 * Gathers repository type declarations from every IRepositoryTypeExtension contributed to the
 * plugin into one list. storeCreatedObjects appends each extension's declarations in iteration
 * order, keeping duplicates, and stores the list once the loop ends. getRepositoryTypeDeclarations
 * returns it, and IRepositoryDeclarationReader captures it when that interface is initialized.
 */
package com.velrevia.repository.interFace.plugin.extensions;

import com.velrevia.lib.extensioning.ObjectExtensionPoint;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.interFace.declaration.type.IRepositoryTypeExtension;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryTypeDeclaration;
import com.velrevia.repository.interFace.plugin.VELREVIARepositoryInterfacePlugin;

public final class RepositoryTypeExtensionPoint extends ObjectExtensionPoint {

	private static final String EXTENSION_POINT_ID = "repositorytypeextension";

	private static final String CONFIG_ELEMENT_NAME = "repositorytypeextension";

	private static final String ATTRIBUTE_NAME = "repositorytypeextension";


	private static final Class<?> INSTANCE_CLASS = IRepositoryTypeExtension.class;


	private static RepositoryTypeExtensionPoint INSTANCE=null; 
	
	/**
	 * Null until storeCreatedObjects has run.
	 */
	private ICollection_<IRepositoryTypeDeclaration> cachedDeclarations;
	
	

	private RepositoryTypeExtensionPoint() {

		super(
				VELREVIARepositoryInterfacePlugin.getDefault(), 
				EXTENSION_POINT_ID, 
				CONFIG_ELEMENT_NAME,
				ATTRIBUTE_NAME,
				RepositoryTypeExtensionPoint.INSTANCE_CLASS);
	}



	/**
	 * Creates the one instance lazily under the class lock; VELREVIARepositoryInterfacePlugin must
	 * be constructed first, because the constructor calls getDefault.
	 */
	static final synchronized RepositoryTypeExtensionPoint getInstance() {
		if (RepositoryTypeExtensionPoint.INSTANCE == null) {
			RepositoryTypeExtensionPoint.INSTANCE = new RepositoryTypeExtensionPoint();
		}

		return RepositoryTypeExtensionPoint.INSTANCE;
	}	



	@Override
	protected void storeCreatedObjects(ICollection_<Object> createdInstances) {
		ICollectionRW_<IRepositoryTypeDeclaration> registeredDeclarations = new ArrayList_<IRepositoryTypeDeclaration>();
				
		for(IIterator_<Object> i = createdInstances.iterator();i.hasNext();){
			Object currentObject = i.next();
			// Any other object type throws ClassCastException, and the earlier list stays because
			// the field is assigned after the loop.
			IRepositoryTypeExtension extension =  (IRepositoryTypeExtension)currentObject;
			// Extensions contributing [p] and [q, r] produce [p, q, r].
			registeredDeclarations.addAll(extension.getRepositoryTypeDeclarations());
			
		}
		this.cachedDeclarations = registeredDeclarations;
		
	}


	public ICollection_<IRepositoryTypeDeclaration> getRepositoryTypeDeclarations() {
		return this.cachedDeclarations;
	}	
}
