package com.google.common.graph;

import com.google.common.base.Function;

public final class f_2 implements Function {
   public final int a;
   public final Object c;
   public final Object b;

   /**
    * The type of first must match kind: a Network for kind 0, a ValueGraph for any other kind, or
    * apply throws ClassCastException.
    */
   public f_2(Object first, Object second, int kind) {
      this.a = kind;
      this.c = first;
      this.b = second;
   }

   @Override
   public final Object apply(Object input) {
      int kind = this.a;
      Object second = this.b;
      Object first = this.c;
      // Only 0 is special-cased; every other kind value takes the default branch.
      switch(kind) {
      case 0:
         return ((Network)first).incidentNodes(input).adjacentNode(second);
      default:
         return ((ValueGraph)first).edgeValueOrDefault(second, input, null);
      }
   }
}
