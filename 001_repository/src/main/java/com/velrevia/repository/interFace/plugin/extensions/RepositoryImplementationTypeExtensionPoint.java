/*
 * Gathers implementation type registrations from every IRepositoryImplementationTypeExtension
 * contributed to the plugin into one list. storeCreatedObjects appends each extension's
 * registrations in iteration order and then stores the list, which
 * getRepositoryImplementationTypeRegistrations returns; IRepositoryImplementationRegistryReader
 * captures that list when it is initialized.
 */
package com.velrevia.repository.interFace.plugin.extensions;

import com.velrevia.lib.extensioning.ObjectExtensionPoint;
import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeExtension;
import com.velrevia.repository.interFace.implementation.IRepositoryImplementationTypeRegistration;
import com.velrevia.repository.interFace.plugin.VELREVIARepositoryInterfacePlugin;

public final class RepositoryImplementationTypeExtensionPoint extends ObjectExtensionPoint {

	private static final String EXTENSION_POINT_ID = "repositoryimplementationtypeextension";

	private static final String CONFIG_ELEMENT_NAME = "repositoryimplementationtypeextension";

	private static final String ATTRIBUTE_NAME = "repositoryimplementationtypeextension";


	private static final Class<?> INSTANCE_CLASS = IRepositoryImplementationTypeExtension.class;


	private static RepositoryImplementationTypeExtensionPoint INSTANCE=null; 


	/**
	 * Null until storeCreatedObjects has run; duplicates across extensions are kept.
	 */
	private ICollection_<IRepositoryImplementationTypeRegistration> cachedImplementationTypeRegistrations;
	


	private RepositoryImplementationTypeExtensionPoint() {

		super(
				VELREVIARepositoryInterfacePlugin.getDefault(), 
				EXTENSION_POINT_ID, 
				CONFIG_ELEMENT_NAME,
				ATTRIBUTE_NAME,
				RepositoryImplementationTypeExtensionPoint.INSTANCE_CLASS);
	}



	/**
	 * Creates the one instance lazily under the class lock; the plugin must already be
	 * constructed, because the constructor calls getDefault.
	 */
	static final synchronized RepositoryImplementationTypeExtensionPoint getInstance() {
		if (RepositoryImplementationTypeExtensionPoint.INSTANCE == null) {
			RepositoryImplementationTypeExtensionPoint.INSTANCE = new RepositoryImplementationTypeExtensionPoint();
		}

		return RepositoryImplementationTypeExtensionPoint.INSTANCE;
	}	



	@Override
	protected void storeCreatedObjects(ICollection_<Object> createdInstances) {
		
		ICollectionRW_<IRepositoryImplementationTypeRegistration> concreteImplementationTypeRegistrations = new ArrayList_<IRepositoryImplementationTypeRegistration>();
		
		for(IIterator_<Object> i = createdInstances.iterator();i.hasNext();){
			Object currentObject = i.next();
			// A created object of any other type throws ClassCastException, leaving the previous
			// list in place because the field is set after the loop.
			IRepositoryImplementationTypeExtension extension =  (IRepositoryImplementationTypeExtension)currentObject;		
			// Extensions contributing two and three registrations yield a five-element list, with
			// the first extension's entries first.
			concreteImplementationTypeRegistrations.addAll(extension.getImplementationTypeRegistrations());
		}
		this.cachedImplementationTypeRegistrations = concreteImplementationTypeRegistrations;
	}

	public ICollection_<IRepositoryImplementationTypeRegistration> getRepositoryImplementationTypeRegistrations() {
		return this.cachedImplementationTypeRegistrations; 
	}
	
}
