// Small replacement of the framework that the services are written against: JSON text of a map,
// handed on to json-simple.
package uz.greenwhite.biruni.json

import org.json.simple.JSONValue

import scala.jdk.CollectionConverters._

object JSON {
  def stringify(map: Map[String, Any]): String = JSONValue.toJSONString(map.asJava)
}
