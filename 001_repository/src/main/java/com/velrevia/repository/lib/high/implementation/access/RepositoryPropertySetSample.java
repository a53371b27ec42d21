/*
 * Maps property type IDs to property samples for a set of properties, built by sampling every
 * property of an attribute set or by wrapping a ready map. Lookups and the collections it returns
 * all come straight from the stored map, and toString lists the entries in brace form.
 */
package com.velrevia.repository.lib.high.implementation.access;

import com.velrevia.lib.java.Assert;
import com.velrevia.lib.java.collections.ICollection_;
import com.velrevia.lib.java.collections.IIterator_;
import com.velrevia.lib.java.collections.ISet_;
import com.velrevia.lib.java.maps.HashMap_;
import com.velrevia.lib.java.maps.IEntry_;
import com.velrevia.lib.java.maps.IMapRW_;
import com.velrevia.lib.java.maps.IMap_;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryAttributeSet;
import com.velrevia.repository.interFace.data.attributeset.IRepositoryPropertySetSample;
import com.velrevia.repository.interFace.data.property.IRepositoryProperty;
import com.velrevia.repository.interFace.data.property.IRepositoryPropertySample;
import com.velrevia.repository.interFace.dataaccess.EXNotReproducibleSnapshot;
import com.velrevia.repository.interFace.declaration.type.property.IRepositoryPropertyTypeID;
import com.velrevia.repository.interFace.registration.type.attributeset.IRepositoryAttributeSetType;
import com.velrevia.repository.interFace.registration.type.property.IRepositoryPropertyType;

public class RepositoryPropertySetSample implements IRepositoryPropertySetSample {
    
    /**
     * Final and never replaced after construction; with the map constructor it is the caller's map
     * itself.
     */
    private final IMap_<IRepositoryPropertyTypeID, IRepositoryPropertySample> propertySamples;
    
    /**
     * Samples one property per property type of the attribute set's type;
     * EXNotReproducibleSnapshot from any property's sample propagates, leaving no instance.
     */
    public RepositoryPropertySetSample(IRepositoryAttributeSet attributeSet) throws EXNotReproducibleSnapshot {
        assert attributeSet != null;
        
        IRepositoryAttributeSetType attributeSetType = attributeSet.getAttributeSetType();
        
        // Keys are matched through the property type ID hasher, the same one
        // RepositoryObjectSample uses.
        IMapRW_<IRepositoryPropertyTypeID, IRepositoryPropertySample> createdPropertySamples = new HashMap_<IRepositoryPropertyTypeID, IRepositoryPropertySample>(
                IRepositoryPropertyTypeID.IS_EQUAL_PROPERTY_TYPE_ID_HASHER);
        // TODO faster method than iterating through all Basicproperties?
        for (IIterator_<? extends IRepositoryPropertyType> propertyTypeIterator = attributeSetType.getPropertyTypes()
                .iterator(); propertyTypeIterator.hasNext();) {
            IRepositoryPropertyType propertyType = propertyTypeIterator.next();
            IRepositoryProperty property = attributeSet.getProperty(propertyType);
            IRepositoryPropertyTypeID propertyTypeID = propertyType.getRepositoryPropertyTypeID();
            IRepositoryPropertySample propertySample = property.sample();
            createdPropertySamples.put(propertyTypeID, propertySample);
        }
        // Assigned only after the loop finishes, so the final field never refers to a partly
        // filled map.
        propertySamples = createdPropertySamples;
    }
    
    /**
     * Stores the given map without copying; it must be non-null, while an empty map gives an empty
     * sample.
     */
    public RepositoryPropertySetSample(IMap_<IRepositoryPropertyTypeID, IRepositoryPropertySample> properties) {
        Assert.checkArgumentBeeingNotNull(properties);
        
        propertySamples = properties;
    }
    
    @Override
    public IRepositoryPropertySample getPropertySample(IRepositoryPropertyTypeID repositoryPropertyTypeID) {
        return propertySamples.getByKey(repositoryPropertyTypeID);
    }
    
    @Override
    public ICollection_<IRepositoryPropertySample> getPropertySamples() {
        return propertySamples.values();
    }
    
    @Override
    public ISet_<IRepositoryPropertyTypeID> getPropertyTypeIDs() {
        return propertySamples.keySet();
    }
    
    @Override
    public String toString(){
        // Renders the entries in the map's iteration order as key=value separated by ", ", e.g.
        // "{a=1, b=2}"; an empty map gives "{}".
        StringBuffer buffer = new StringBuffer();
        buffer.append('{');
        for (IIterator_<IEntry_<? extends IRepositoryPropertyTypeID, ? extends IRepositoryPropertySample>> propertyIter = propertySamples
                .iterator(); propertyIter.hasNext();) {
            IEntry_<? extends IRepositoryPropertyTypeID, ? extends IRepositoryPropertySample> entry = propertyIter.next();
            buffer.append(entry.getKey());
            buffer.append('=');
            buffer.append(entry.getValue());
            // The separator is added only when another entry follows, so there is no trailing
            // comma.
            if(propertyIter.hasNext()) buffer.append(", ");
        }
        buffer.append('}');
        return buffer.toString();
    }
}
