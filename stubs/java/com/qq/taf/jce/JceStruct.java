// Stand-in for the maker's JCE serialisation library: structs travel as Java-serialised objects.
package com.qq.taf.jce;

public abstract class JceStruct implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
}
