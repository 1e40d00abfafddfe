/*
 * Wraps one PropDemand, supplied to the constructor and replaceable through the setter; the
 * reference is stored exactly as given.
 */
package com.brivazo.android.app.model.event;

import com.brivazo.android.app.model.PropDemand;

public class SystemGenerateDemandEvent {


    PropDemand propDemand;






    public SystemGenerateDemandEvent(PropDemand propDemand) {
        this.propDemand = propDemand;
    }

    public PropDemand getPropDemand() {
        return propDemand;
    }

    public void setPropDemand(PropDemand propDemand) {
        this.propDemand = propDemand;
    }
}
