/*
 * Loads declarations whose dependency order is unknown by making repeated passes. Each pass tries
 * every remaining declaration, removes those that load, and the loop stops after a pass that loads
 * nothing. Every attempt runs in its own RegistrationTransaction, which is committed on success
 * and discarded on failure, so a failed attempt's registrations are undone before it is retried.
 * Only the failures of the last pass are thrown, together; a RuntimeException discards the current
 * attempt and propagates at once.
 */
package com.velrevia.repository.implementation.registration.type;

import com.velrevia.lib.java.collections.ArrayList_;
import com.velrevia.lib.java.collections.ICollectionRW_;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIteratorRW_;
import com.velrevia.repository.implementation.registration.transaction.RegistrationTransaction;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadAllDependentModuleTypes;
import com.velrevia.repository.interFace.chassis.exceptions.EXCouldNotLoadDependentModuleType;
import com.velrevia.repository.interFace.chassis.exceptions.EXRepositoryDeclarationInvalid;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeDeclaration;
import com.velrevia.repository.interFace.declaration.type.module.IRepositoryModuleTypeID;

public class IterativeDeclarationLoader {
	
	/**
	 * Loads one declaration, registering through the given transaction; throwing
	 * EXRepositoryDeclarationInvalid marks it as not loadable in this pass.
	 */
	public interface ILoader {
		void loadDeclaration(RegistrationTransaction registrationTransaction, Object declaration) throws EXRepositoryDeclarationInvalid;
	}
	
	/**
	 * Supplies the transaction for each attempt, which lets the public loadDeclarations nest
	 * attempts under a caller's transaction.
	 */
	private interface ITransactionProvider {
		RegistrationTransaction getRegistrationTransactionForDeclaration(Object declaration);
	}
	
	/**
	 * Each attempt gets a top-level transaction keyed by the declaration's module type ID, so a
	 * successful load is kept as it is.
	 */
	public static void loadModuleTypeDeclarations(
			final ICollection_<IRepositoryModuleTypeDeclaration> declarationsToLoad,
			final ILoader loader) throws EXCouldNotLoadAllDependentModuleTypes {

		// Working list that shrinks as declarations load.
		final ICollectionRW_<IRepositoryModuleTypeDeclaration> remainingDeclarationsToLoad = new ArrayList_<IRepositoryModuleTypeDeclaration>(declarationsToLoad);
		final ICollectionRW_<EXCouldNotLoadDependentModuleType> loadExceptions = new ArrayList_<EXCouldNotLoadDependentModuleType>(declarationsToLoad.size());

		boolean somethingWasLoaded = true;
		
		while(somethingWasLoaded) {
			// Cleared at the start of each pass, so only failures from the final pass, which
			// loaded nothing, get reported.
			loadExceptions.clear();
			
			somethingWasLoaded = false;
			
			final IIteratorRW_<IRepositoryModuleTypeDeclaration> i = remainingDeclarationsToLoad.iterator();
			while (i.hasNext()) {
				final IRepositoryModuleTypeDeclaration declaration = i.next();
				
				
				IRepositoryModuleTypeID moduleTypeID = declaration.getModuleTypeID();
				// A missing module type ID falls back to the unknown-ID constant, because the
				// transaction constructor rejects null.
				if(moduleTypeID == null) {
					moduleTypeID = IRepositoryModuleTypeID.UNNKOWN_MODULE_TYPE_ID;
				}
				final RegistrationTransaction registrationTransaction = new RegistrationTransaction(moduleTypeID);
				
				try {
					loader.loadDeclaration(registrationTransaction, declaration);
					// Removed only after a successful load. For example, if A loads only after B
					// and the list is [A, B], pass one fails A and loads B, pass two loads A, and
					// pass three finds nothing left and ends without failures.
					i.remove();
					registrationTransaction.commit();
					somethingWasLoaded = true;
				}
				catch (final EXRepositoryDeclarationInvalid e) {
					// Wraps the failure together with its module type ID.
					loadExceptions.add(new EXCouldNotLoadDependentModuleType(moduleTypeID, e));
					// Undoes whatever the failed attempt registered before it threw.
					registrationTransaction.discard();
				}
				catch (final RuntimeException e) {
					registrationTransaction.discard();
					// Unexpected errors are not retried: the attempt is undone and the exception
					// leaves the loop.
					throw e;
				}
			}

		}

		// Non-empty only when the last pass tried declarations and all of them failed; an empty
		// input never throws.
		if (!loadExceptions.isEmpty()) {
			throw new EXCouldNotLoadAllDependentModuleTypes(loadExceptions);
		}
	}
	
	/**
	 * Each successful attempt is committed into the caller's transaction, so the caller can still
	 * discard all successes together.
	 */
	public static void loadDeclarations(
			final RegistrationTransaction registrationTransaction,
			final ICollection_<? extends Object> declarationsToLoad,
			final ILoader loader) throws EXCouldNotLoadAllDeclarations {
		
		loadDeclarations(declarationsToLoad, new ITransactionProvider() {
			public RegistrationTransaction getRegistrationTransactionForDeclaration(Object declaration) {
				// A fresh inner transaction for every attempt keeps a failed attempt's undo
				// separate from earlier successes.
				return new RegistrationTransaction(registrationTransaction);
			}
		}, loader);
	}

	/**
	 * Same pass loop as loadModuleTypeDeclarations, but failures are kept unwrapped and the
	 * declarations left over are reported as well.
	 */
	private static void loadDeclarations(
			final ICollection_<? extends Object> declarationsToLoad,
			final ITransactionProvider transactionProvider,
			final ILoader loader) throws EXCouldNotLoadAllDeclarations {

		final ICollectionRW_<Object> remainingDeclarationsToLoad = new ArrayList_<Object>(declarationsToLoad);
		final ICollectionRW_<EXRepositoryDeclarationInvalid> loadExceptions = new ArrayList_<EXRepositoryDeclarationInvalid>(declarationsToLoad.size());

		boolean somethingWasLoaded = true;
		
		while(somethingWasLoaded) {
			loadExceptions.clear();
			
			somethingWasLoaded = false;
			
			final IIteratorRW_<Object> i = remainingDeclarationsToLoad.iterator();
			while (i.hasNext()) {
				final Object declaration = i.next();
				final RegistrationTransaction registrationTransaction = transactionProvider.getRegistrationTransactionForDeclaration(declaration);

				
				try {
					loader.loadDeclaration(registrationTransaction, declaration);
					i.remove();
					registrationTransaction.commit();
					somethingWasLoaded = true;
				}
				catch (final EXRepositoryDeclarationInvalid e) {
					loadExceptions.add(e);
					registrationTransaction.discard();
				}
				catch (final RuntimeException e) {
					registrationTransaction.discard();
					throw e;
				}
			}
		}
		
		if (loadExceptions.isEmpty()==false) {
			// The remaining declarations are exactly those that failed in the last pass, because
			// that pass removed none.
			throw new EXCouldNotLoadAllDeclarations(loadExceptions, remainingDeclarationsToLoad);
		}
	}
	
	/**
	 * The private constructor prevents instantiation; all entry points are static.
	 */
	private IterativeDeclarationLoader() {
		super();
	}
}
