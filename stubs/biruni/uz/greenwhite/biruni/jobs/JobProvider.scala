// Small replacement of the framework that the services are written against: a job that the
// framework loads by class name and runs with the request data.
package uz.greenwhite.biruni.jobs

case class JobResult(code: Int, output: String)

trait JobProvider {
  def run(requestData: String): JobResult
}
