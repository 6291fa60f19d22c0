/*
 * Stand-in for ConvenientBanner's holder factory.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
