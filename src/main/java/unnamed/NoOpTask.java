package unnamed;

class NoOpTask implements Runnable
{
	@Override
	public void run()
	{
	}
}
