/*
 * Gathers repository module type declarations from every IRepositoryModuleTypeExtension
 * contributed to the plugin into one list. storeCreatedObjects appends each extension's
 * declarations in iteration order, with no deduplication, and stores the list only after the loop.
 * getRepositoryModuleTypeDeclarations returns it, and IRepositoryDeclarationReader captures it
 * when that interface is initialized.
 */
package com.velrevia.repository.interFace.plugin.extensions;

import com.velrevia.lib.extensioning.ObjectExtensionPoint;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.interFace.declaration.type.IRepositoryModuleTypeExtension;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeDeclaration;
import com.velrevia.repository.interFace.plugin.VELREVIARepositoryInterfacePlugin;

public final class RepositoryModuleTypeExtensionPoint extends ObjectExtensionPoint {

	private static final String EXTENSION_POINT_ID = "repositorymoduletypeextension";

	private static final String CONFIG_ELEMENT_NAME = "repositorymoduletypeextension";

	private static final String ATTRIBUTE_NAME = "repositorymoduletypeextension";


	private static final Class<?> INSTANCE_CLASS = IRepositoryModuleTypeExtension.class;


	private static RepositoryModuleTypeExtensionPoint INSTANCE=null; 


	/**
	 * Null until storeCreatedObjects has run.
	 */
	private ICollection_<IRepositoryModuleTypeDeclaration> cachedDeclarations;


	private RepositoryModuleTypeExtensionPoint() {

		super(
				VELREVIARepositoryInterfacePlugin.getDefault(), 
				EXTENSION_POINT_ID, 
				CONFIG_ELEMENT_NAME,
				ATTRIBUTE_NAME,
				RepositoryModuleTypeExtensionPoint.INSTANCE_CLASS);
	}



	/**
	 * Creates the one instance lazily under the class lock; the plugin must already be
	 * constructed, because the constructor calls getDefault.
	 */
	static final synchronized RepositoryModuleTypeExtensionPoint getInstance() {
		if (RepositoryModuleTypeExtensionPoint.INSTANCE == null) {
			RepositoryModuleTypeExtensionPoint.INSTANCE = new RepositoryModuleTypeExtensionPoint();
		}

		return RepositoryModuleTypeExtensionPoint.INSTANCE;
	}	



	@Override
	protected void storeCreatedObjects(ICollection_<Object> createdInstances) {
		ICollectionRW_<IRepositoryModuleTypeDeclaration> concreteInstances = new ArrayList_<IRepositoryModuleTypeDeclaration>();
				
		for(IIterator_<Object> i = createdInstances.iterator();i.hasNext();){
			Object currentObject = i.next();
			// Any other object type throws ClassCastException, and since the field is set after
			// the loop, the previous list survives.
			IRepositoryModuleTypeExtension extension =  (IRepositoryModuleTypeExtension)currentObject;
			concreteInstances.addAll(extension.getRepositoryModuleTypeDeclarations());
			
		}
		this.cachedDeclarations = concreteInstances;
		
	}


	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ICollection_<IRepositoryModuleTypeDeclaration> getRepositoryModuleTypeDeclarations() {
		return this.cachedDeclarations;
	}	
}
