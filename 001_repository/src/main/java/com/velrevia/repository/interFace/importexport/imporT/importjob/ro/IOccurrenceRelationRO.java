/*
 * One occurrence relation, giving its type wrapper, a string occurrence ID, an import flag, its
 * occurring contribution and the property it is tied to.
 */
package com.velrevia.repository.interFace.importexport.imporT.importjob.ro;

public interface IOccurrenceRelationRO {

    public abstract IOccurrenceRelationTypeRO getRelationType();

    public abstract String getOccurrenceID();

    public abstract boolean getImportFlag();

    public abstract IOccurringRelationContributionTypeRO getOccurringRelationContribution();

    public abstract IPropertyRO getOccurrenceProperty();

}
