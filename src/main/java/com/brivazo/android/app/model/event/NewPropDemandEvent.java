/*
 * Wraps one PropDemand set at construction; the package-private field has a getter but no setter.
 */
package com.brivazo.android.app.model.event;

import com.brivazo.android.app.model.PropDemand;

public class NewPropDemandEvent {

    PropDemand propDemand;

    public PropDemand getPropDemand() {
        return propDemand;
    }


    public NewPropDemandEvent(PropDemand propDemand) {
        this.propDemand = propDemand;
    }


}
