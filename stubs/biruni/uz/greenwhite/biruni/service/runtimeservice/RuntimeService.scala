// Small replacement of the framework that the services are written against: a runtime service
// that the framework loads by class name and runs with its detail settings and the request data.
package uz.greenwhite.biruni.service.runtimeservice

abstract class RuntimeResult {
  def isSuccess: Boolean
  def output: String
  var reviewData: String = _
}

case class SuccessRuntimeResult(output: String) extends RuntimeResult {
  override def isSuccess: Boolean = true
}

case class ErrorRuntimeResult(output: String) extends RuntimeResult {
  override def isSuccess: Boolean = false
}

trait RuntimeService {
  def run(detail: Map[String, Any], data: String): RuntimeResult
}
