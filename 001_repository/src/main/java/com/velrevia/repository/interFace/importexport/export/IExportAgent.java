package com.velrevia.repository.interFace.importexport.export;

import com.velrevia.lib.java.tuples.Tuple;
import com.velrevia.repository.interFace.data.object.IRepositoryObjectReference;
import com.velrevia.repository.interFace.declaration.type.object.IRepositoryObjectTypeID;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.declaration.type.relation.IRepositoryRelationTypeID;
import com.velrevia.repository.interFace.filters.IRepositoryObjectFilter;
import com.velrevia.repository.interFace.importexport.IRepositorySnippetRO;
import com.velrevia.repository.interFace.importexport.ImportExportException;

/**
 * The agent for compiling a {@link IRepositorySnippetRO}
 */
public interface IExportAgent {
	/**
	 * The method for compiling a repository snippet with all relations and
	 * properties contained in the given parameters.
	 * 
	 * @param objectReferences				references to the base objects which will be put into the snippet
	 * @param objectTypesToBeExported		set with all object types to be exported
	 * @param implicitRelationTypeIDs		a set with all relation types to be exported (start point relation)
	 * @param contextRelationTypeIDs		a set with all relation types to be exported (end point relation)
	 * @param filePropertyTypeIDs			properties with the file content
	 * @param childRelationTypeIDs			child relations to be exported
	 * @param filter						the object filter
	 * @return								the snippet compilation result
	 * @throws ImportExportException		if an error occurs
	 */
	IRepositorySnippetRO compileRepositorySnippet(
			java.util.List<IRepositoryObjectReference> objectReferences,
			java.util.Collection<IRepositoryObjectTypeID> objectTypesToBeExported,
			java.util.Collection<IRepositoryRelationTypeID> implicitRelationTypeIDs,
			java.util.Collection<IRepositoryRelationTypeID> contextRelationTypeIDs,
			java.util.Collection<Tuple<IRepositoryObjectTypeID, IRepositoryPropertyTypeID>> filePropertyTypeIDs,
			java.util.Collection<Tuple<IRepositoryObjectTypeID, IRepositoryPropertyTypeID>> childRelationTypeIDs,
			IRepositoryObjectFilter filter
			) throws ImportExportException;
}
