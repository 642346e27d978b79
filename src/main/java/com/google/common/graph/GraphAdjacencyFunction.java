package com.google.common.graph;

import com.google.common.base.Function;

public final class GraphAdjacencyFunction implements Function {
   public final int kind;
   public final Object graph;
   public final Object node;

   /**
    * The type of graph must match kind: a Network for kind 0, a ValueGraph for any other kind, or
    * apply throws ClassCastException.
    */
   public GraphAdjacencyFunction(Object graph, Object node, int kind) {
      this.kind = kind;
      this.graph = graph;
      this.node = node;
   }

   @Override
   public final Object apply(Object input) {
      // Only 0 is special-cased; every other kind value takes the default branch.
      switch(this.kind) {
      case 0:
         return ((Network)this.graph).incidentNodes(input).adjacentNode(this.node);
      default:
         return ((ValueGraph)this.graph).edgeValueOrDefault(this.node, input, null);
      }
   }
}
